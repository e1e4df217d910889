/*
 * Holds a constant value and its BCEL type, given directly or taken from a push, LDC or LDC2_W
 * instruction; for the LDC forms both value and type are read through the constant pool.
 */
package cck.util;

import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.ConstantPushInstruction;
import org.apache.bcel.generic.LDC;
import org.apache.bcel.generic.LDC2_W;
import org.apache.bcel.generic.Type;

public class ConstantWrapper {
  private Object value;
  private Type   type;

  public Type   getType()  { return type; }
  public Object getValue() { return value; }

  public void setType(Type type)   { this.type = type; }
  public void setValue(Object obj) { this.value = obj; }

  public ConstantWrapper(Object obj, Type type) {
    this.value = obj;
    this.type  = type;
  }

  /**
   * Push instructions carry the value inline; the pool is used only for the type.
   */
  public ConstantWrapper(ConstantPushInstruction c, ConstantPoolGen cpg) {
    this(c.getValue(), c.getType(cpg));
  }

  public ConstantWrapper(LDC c, ConstantPoolGen cpg) {
    this(c.getValue(cpg), c.getType(cpg));
  }

  public ConstantWrapper(LDC2_W c, ConstantPoolGen cpg) {
    this(c.getValue(cpg), c.getType(cpg));
  }
}
