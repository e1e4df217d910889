package cck.util;

import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.InvokeInstruction;
import org.apache.bcel.generic.NamedAndTyped;
import org.apache.bcel.generic.Type;

/**
 * Target class, method name, return type, argument types and opcode of an invoke instruction,
 * resolved from the pool once and editable.
 */
public class InvokeWrapper extends Wrapper implements NamedAndTyped {
  private Type   type;
  private Type[] args;
  private String name, clazz;

  public String getClassName() { return clazz; }
  public String getName()      { return name; }
  public Type   getType()      { return type; }
  public Type[] getArgs()      { return args; }

  public void setClassName(String clazz) { this.clazz = clazz; }
  public void setName(String name)       { this.name  = name; }
  public void setType(Type type)         { this.type  = type; }
  public void setArgs(Type[] args)       { this.args  = args; }

  public InvokeWrapper(String clazz, String name, Type type, Type[] args, short opcode) {
    super(opcode);

    this.clazz = clazz;
    this.name  = name;
    this.type  = type;
    this.args  = args;
  }

  public InvokeWrapper(InvokeInstruction i, ConstantPoolGen cpg) {
    // The class name of an array receiver, e.g. "[I" for int[].clone(), is kept as in the pool.
    this(i.getClassName(cpg), i.getName(cpg), i.getReturnType(cpg), i.getArgumentTypes(cpg),
	 i.getOpcode());
  }
}
