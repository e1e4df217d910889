package cck.util;

import org.apache.bcel.Constants;
import org.apache.bcel.generic.CPInstruction;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.ObjectType;

/**
 * Opcode and class of a new, checkcast or instanceof instruction.
 */
public class ClassWrapper extends Wrapper {
  private ObjectType type;

  public ObjectType getType() { return type; }

  public void setType(ObjectType type) { this.type = type; }

  public ClassWrapper(ObjectType type, short opcode) {
    super(opcode);

    this.type = type;
  }

  /**
   * The class entry's name is taken as it stands in the pool, so an array class such as
   * "[Ljava/lang/String;" (checkcast to String[]) gives a name that cp.addClass takes back.
   */
  public ClassWrapper(CPInstruction ins, ConstantPoolGen cpg) {
    this(ObjectType.getInstance(cpg.getConstantPool().getConstantString(ins.getIndex(),
									Constants.CONSTANT_Class)),
	 ins.getOpcode());
  }
}
