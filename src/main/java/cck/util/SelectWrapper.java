package cck.util;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.Select;

/**
 * Opcode, match values and targets of a switch; the inherited target is the default target.
 */
public class SelectWrapper extends BranchWrapper {
  private int[]               matchs;
  private InstructionHandle[] targets;

  public int[] getMatchs() { return matchs; }
  public InstructionHandle[] getTargets() { return targets; }

  public void setMatchs(int[] matchs) { this.matchs = matchs; }
  public void setTargets(InstructionHandle[] targets) { this.targets = targets; }

  public SelectWrapper(short opcode, InstructionHandle target, int[] matchs,
		       InstructionHandle[] targets) {
    super(opcode, target);

    this.matchs  = matchs;
    this.targets = targets;
  }

  /**
   * The arrays are copied, so editing them leaves the instruction as it was until it is replaced.
   */
  public SelectWrapper(Select s) {
    this(s.getOpcode(), s.getTarget(), s.getMatchs().clone(), s.getTargets().clone());
  }
}
