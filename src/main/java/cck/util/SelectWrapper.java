package cck.util;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.Select;
public class SelectWrapper extends BranchWrapper {
  public SelectWrapper(short opcode, InstructionHandle target, int[] matchs, InstructionHandle[] targets) { super(opcode, target); }
  public SelectWrapper(Select s) { super(s); }
  public int[] getMatchs() { return null; }
  public InstructionHandle[] getTargets() { return null; }
}
