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
    // The element type may itself be an array type, e.g. int[] for new int[3][]; the dimension is 1.
    this(a.getType(cpg), (short)1);
  }

  public ArrayWrapper(ConstantPoolGen cpg, MULTIANEWARRAY a) {
    // Dimension count comes from the instruction, e.g. 2 for new int[3][4]; the element type is
    // what is left of the array type after those dimensions, e.g. int[] for new int[3][4][].
    this(Type.getType(a.getType(cpg).getSignature().substring(a.getDimensions())), a.getDimensions());
  }

  public ArrayWrapper(NEWARRAY a) {
    this(((ArrayType)a.getType()).getBasicType(), (short)1);
  }

  public ArrayWrapper(Type type, short dim) {
    this.type = type;
    this.dim  = dim;
  }
}
