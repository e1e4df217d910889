package cck.util;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.InvokeInstruction;
import org.apache.bcel.generic.Type;
public class InvokeWrapper extends Wrapper {
  public InvokeWrapper(String clazz, String name, Type type, Type[] args, short opcode) { super(opcode); }
  public InvokeWrapper(InvokeInstruction i, ConstantPoolGen cpg) { super((short)0); }
  public String getClassName() { return null; }
  public String getName() { return null; }
  public Type getType() { return null; }
  public Type[] getArgs() { return null; }
}
