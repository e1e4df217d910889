package cck.util;
import org.apache.bcel.generic.CPInstruction;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.ObjectType;
public class ClassWrapper extends Wrapper {
  public ClassWrapper(ObjectType type, short opcode) { super(opcode); }
  public ClassWrapper(CPInstruction ins, ConstantPoolGen cpg) { super((short)0); }
  public ObjectType getType() { return null; }
}
