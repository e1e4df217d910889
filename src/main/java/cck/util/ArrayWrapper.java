package cck.util;

import org.apache.bcel.generic.ANEWARRAY;
import org.apache.bcel.generic.ArrayType;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.MULTIANEWARRAY;
import org.apache.bcel.generic.NEWARRAY;
import org.apache.bcel.generic.Type;

/**
 * Element type and dimension count taken from an array-creating instruction.
 */
public class ArrayWrapper {
  private Type  type;
  private short dim;

  public short getDim()  { return dim; }
  public Type  getType() { return type; }

  public void setDim(short dim) { this.dim = dim; }
  public void setType(Type type) { this.type = type; }

  public ArrayWrapper(ConstantPoolGen cpg, ANEWARRAY a) {
    // An array type is reduced to its basic type; the dimension is still 1.
    this((a.getType(cpg) instanceof ArrayType)?
	 ((ArrayType)a.getType(cpg)).getBasicType() : a.getType(cpg), (short)1);
  }

  public ArrayWrapper(ConstantPoolGen cpg, MULTIANEWARRAY a) {
    // Dimension count comes from the instruction, e.g. 2 for new int[3][4].
    this(((ArrayType)a.getType(cpg)).getBasicType(), a.getDimensions());
  }

  public ArrayWrapper(NEWARRAY a) {
    this(((ArrayType)a.getType()).getBasicType(), (short)1);
  }

  public ArrayWrapper(Type type, short dim) {
    this.type = type;
    this.dim  = dim;
  }
}
