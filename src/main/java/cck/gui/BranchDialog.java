/*
 * Edits one branch instruction through its opcode and its target. The constructor takes a snapshot
 * of the method's instruction handles and builds one display row per handle, so index i of the
 * Target list always stands for handles[i]. initialize shows the wrapper's current opcode and
 * target. store turns the chosen name back into an opcode with Utility.searchOpcode and the chosen
 * index back into a handle.
 */
package cck.gui;

import cck.beans.Code;
import cck.util.BranchWrapper;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;

/**
 * Modal dialog for a branch instruction: the opcode and the target, chosen from the method's
 * instructions. OK writes both into the wrapper.
 */
public class BranchDialog extends FormDialog {
  /**
   * These must be BCEL's opcode names, since initialize selects by Constants.OPCODE_NAMES and
   * store maps the name back with Utility.searchOpcode.
   */
  private static final String[] OPCODES = {
    "ifeq", "ifne", "iflt", "ifge", "ifgt", "ifle", "if_icmpeq", "if_icmpne", "if_icmplt",
    "if_icmpge", "if_icmpgt", "if_icmple", "if_acmpeq", "if_acmpne", "ifnull", "ifnonnull",
    "goto", "goto_w", "jsr", "jsr_w"
  };

  private BranchWrapper       wrapper;
  private InstructionHandle[] handles;
  private String[]            rows;

  private JComboBox ivjOpcode = null;
  private JComboBox ivjTarget = null;

  public BranchDialog(Code code, MethodGen mg, BranchWrapper wrapper) {
    super(JOptionPane.getFrameForComponent(code), "Branch instruction", true);
    this.wrapper = wrapper;
    // handles and rows must stay parallel arrays, because store turns the Target index straight
    // into handles[index].
    handles      = mg.getInstructionList().getInstructionHandles();
    rows         = getRows(mg, handles);
    initialize();
  }

  private JComboBox getOpcode() {
    if(ivjOpcode == null) {
      try {
	ivjOpcode = new JComboBox(OPCODES);
	ivjOpcode.setName("Opcode");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjOpcode;
  }

  /** @return the instruction jumped to
   */
  private JComboBox getTarget() {
    if(ivjTarget == null) {
      try {
	ivjTarget = new JComboBox(rows);
	ivjTarget.setName("Target");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjTarget;
  }

  /** Lay out the form and show the wrapper's opcode and target
   */
  private void initialize() {
    try {
      setName("BranchDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Opcode", getOpcode());
      addRow(1, "Target", getTarget());
      addButtons(2, 0);
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    getOpcode().setSelectedItem(Constants.OPCODE_NAMES[wrapper.getOpcode()]);
    // Clearing the selection first means that if the wrapper's target is not among the handles, no
    // row stays selected and store writes a null target.
    getTarget().setSelectedIndex(-1);

    // Handles are matched by identity, not by equals.
    for(int i=0; i < handles.length; i++)
      if(handles[i] == wrapper.getTarget())
	getTarget().setSelectedIndex(i);

    pack();
    center();
  }

  /** Store opcode and target into the wrapper
   */
  protected boolean store() {
    int target = getTarget().getSelectedIndex();

    wrapper.setOpcode(Utility.searchOpcode((String)getOpcode().getSelectedItem()));
    // An index of -1 (nothing selected) becomes a null target.
    wrapper.setTarget((target < 0)? null : handles[target]);
    return true;
  }
}
