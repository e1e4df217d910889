/*
 * Describes a field access: the owning class name, field name, field type and the instruction
 * opcode held by Wrapper, filled directly or by resolving a BCEL field instruction against a
 * constant pool. It implements NamedAndTyped, exposing the name and type through that interface.
 */
package cck.util;

import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.FieldInstruction;
import org.apache.bcel.generic.NamedAndTyped;
import org.apache.bcel.generic.Type;

public class FieldWrapper extends Wrapper implements NamedAndTyped {
  private Type   type;
  private String name, clazz;

  public String getClassName() { return clazz; }
  public String getName()      { return name; }
  public Type   getType()      { return type; }

  public void setClassName(String clazz) { this.clazz = clazz; }
  public void setName(String name)       { this.name  = name; }
  public void setType(Type type)         { this.type  = type; }

  public FieldWrapper(String clazz, String name, Type type, short opcode) {
    super(opcode);

    this.clazz = clazz;
    this.name  = name;
    this.type  = type;
  }

  public FieldWrapper(FieldInstruction f, ConstantPoolGen cpg) {
    this(f.getClassName(cpg), f.getName(cpg), f.getType(cpg), f.getOpcode());
  }
}
