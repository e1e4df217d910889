package cck.util;

import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.ANEWARRAY;
import org.apache.bcel.generic.ArrayType;
import org.apache.bcel.generic.BranchInstruction;
import org.apache.bcel.generic.CHECKCAST;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.ConstantPushInstruction;
import org.apache.bcel.generic.EmptyVisitor;
import org.apache.bcel.generic.FieldInstruction;
import org.apache.bcel.generic.IINC;
import org.apache.bcel.generic.INSTANCEOF;
import org.apache.bcel.generic.INVOKEDYNAMIC;
import org.apache.bcel.generic.Instruction;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.InvokeInstruction;
import org.apache.bcel.generic.LDC;
import org.apache.bcel.generic.LDC2_W;
import org.apache.bcel.generic.LocalVariableInstruction;
import org.apache.bcel.generic.MULTIANEWARRAY;
import org.apache.bcel.generic.NEW;
import org.apache.bcel.generic.NEWARRAY;
import org.apache.bcel.generic.RET;
import org.apache.bcel.generic.Select;
import org.apache.bcel.generic.Type;

/**
 * Makes the CodeTableModel row of an instruction: its offset, its opcode name and its operands
 * as a reader wants them, resolved through the constant pool.
 */
public class PrintVisitor extends EmptyVisitor {
  private ConstantPoolGen cp;
  private String          param;

  /**
   * @return { Integer offset, opcode name, parameters }
   */
  public Object[] toString(InstructionHandle ih) {
    Instruction ins = ih.getInstruction();

    // Instructions without operands visit nothing below and keep the empty text
    param = "";
    ins.accept(this);

    return new Object[] { Integer.valueOf(ih.getPosition()), ins.getName(), param };
  }

  /** Offset of a branch target; a missing one shows as "<null>" like in ExceptionTableModel.
   */
  private static String position(InstructionHandle ih) {
    return (ih != null)? "" + ih.getPosition() : "<null>";
  }

  /** name(argument types) : return type
   */
  private String method(InvokeInstruction i) {
    Type[]       args = i.getArgumentTypes(cp);
    StringBuffer buf  = new StringBuffer(i.getName(cp) + "(");

    for(int j=0; j < args.length; j++)
      buf.append(((j > 0)? ", " : "") + args[j]);

    return buf + ") : " + i.getReturnType(cp);
  }

  public void visitLocalVariableInstruction(LocalVariableInstruction i) { param = "" + i.getIndex(); }
  public void visitRET(RET i) { param = "" + i.getIndex(); }
  // Visited after visitLocalVariableInstruction, so this text replaces the bare index
  public void visitIINC(IINC i) { param = i.getIndex() + " by " + i.getIncrement(); }

  public void visitConstantPushInstruction(ConstantPushInstruction i) { param = "" + i.getValue(); }
  public void visitLDC2_W(LDC2_W i) { param = "" + i.getValue(cp); }

  /** Also visited by LDC_W. A string is shown quoted, a class by its name.
   */
  public void visitLDC(LDC i) {
    Object value = i.getValue(cp);

    if(value instanceof String)
      param = "\"" + Utility.convertString((String)value) + "\"";
    else
      param = "" + value;
  }

  /** The field's class (an array type reads as e.g. int[]), name and type
   */
  public void visitFieldInstruction(FieldInstruction i) {
    param = i.getReferenceType(cp) + "." + i.getName(cp) + " : " + i.getType(cp);
  }

  public void visitInvokeInstruction(InvokeInstruction i) {
    param = i.getReferenceType(cp) + "." + method(i);
  }

  /** Visited after visitInvokeInstruction: the call site names no class, only a name and type.
   */
  public void visitINVOKEDYNAMIC(INVOKEDYNAMIC i) { param = method(i); }

  public void visitNEW(NEW i) { param = "" + i.getType(cp); }
  public void visitCHECKCAST(CHECKCAST i) { param = "" + i.getType(cp); }
  public void visitINSTANCEOF(INSTANCEOF i) { param = "" + i.getType(cp); }
  public void visitANEWARRAY(ANEWARRAY i) { param = "" + i.getType(cp); }

  /** Element type, e.g. int for newarray int
   */
  public void visitNEWARRAY(NEWARRAY i) { param = "" + ((ArrayType)i.getType()).getBasicType(); }

  public void visitMULTIANEWARRAY(MULTIANEWARRAY i) {
    param = i.getType(cp) + ", " + i.getDimensions() + " dimensions";
  }

  public void visitBranchInstruction(BranchInstruction i) { param = position(i.getTarget()); }

  /** Visited after visitBranchInstruction: match -> target pairs, then the default target
   */
  public void visitSelect(Select i) {
    int[]               matchs  = i.getMatchs();
    InstructionHandle[] targets = i.getTargets();
    StringBuffer        buf     = new StringBuffer();

    for(int j=0; j < matchs.length; j++)
      buf.append(matchs[j] + " -> " + position(targets[j]) + ", ");

    param = buf + "default -> " + position(i.getTarget());
  }

  public PrintVisitor(ConstantPoolGen cp) {
    this.cp = cp;
  }
}
