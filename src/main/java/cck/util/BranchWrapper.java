/*
 * Holds a branch opcode with its target instruction handle, taken from a BCEL branch instruction
 * or given directly; Wrapper keeps the opcode.
 */
package cck.util;

import org.apache.bcel.generic.BranchInstruction;
import org.apache.bcel.generic.InstructionHandle;

public class BranchWrapper extends Wrapper {
  private InstructionHandle target;

  public InstructionHandle getTarget() { return target; }

  public void setTarget(InstructionHandle target) { this.target = target; }

  public BranchWrapper(BranchInstruction instruction) {
    this(instruction.getOpcode(), instruction.getTarget());
  }

  public BranchWrapper(short opcode, InstructionHandle target) {
    super(opcode);

    this.target = target;
  }
}
