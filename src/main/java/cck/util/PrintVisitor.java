package cck.util;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.InstructionHandle;
public class PrintVisitor {
  public PrintVisitor(ConstantPoolGen cp) { }
  public Object[] toString(InstructionHandle ih) { return new Object[] { "", "", "" }; }
}
