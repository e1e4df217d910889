package cck.gui;

import cck.beans.Code;
import cck.util.BranchWrapper;
import cck.util.Factory;
import cck.util.PrintVisitor;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;

/**
 * Modal dialog for a branch instruction: the opcode and the target, chosen from the method's
 * instructions. OK writes both into the wrapper.
 */
public class BranchDialog extends JDialog {
  private static final String[] OPCODES = {
    "ifeq", "ifne", "iflt", "ifge", "ifgt", "ifle", "if_icmpeq", "if_icmpne", "if_icmplt",
    "if_icmpge", "if_icmpgt", "if_icmple", "if_acmpeq", "if_acmpne", "ifnull", "ifnonnull",
    "goto", "goto_w", "jsr", "jsr_w"
  };

  private BranchWrapper       wrapper;
  private InstructionHandle[] handles;
  private String[]            rows;
  private boolean             ok = false;

  private JPanel    ivjJDialogContentPane = null;
  private JPanel    ivjButtons = null;
  private JComboBox ivjOpcode = null;
  private JComboBox ivjTarget = null;
  private JButton   ivjOk = null;
  private JButton   ivjCancel = null;
  IvjEventHandler   ivjEventHandler = new IvjEventHandler();

  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if(e.getSource() == BranchDialog.this.getOk()) connEtoC1(e);
      if(e.getSource() == BranchDialog.this.getCancel()) connEtoC2(e);
    };
  };

  public BranchDialog(Code code, MethodGen mg, BranchWrapper wrapper) {
    super(JOptionPane.getFrameForComponent(code), "Branch instruction", true);
    this.wrapper = wrapper;
    handles      = mg.getInstructionList().getInstructionHandles();
    rows         = getRows(mg, handles);
    initialize();
  }

  /** Adds a label and the component it names as one row of the form
   */
  private void addRow(int row, String text, Component comp) {
    JLabel label = new JLabel(text);
    label.setName(text + "Label");

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx  = 0;
    constraints.gridy  = row;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(4, 4, 4, 4);
    getJDialogContentPane().add(label, constraints);

    constraints         = (GridBagConstraints)constraints.clone();
    constraints.gridx   = 1;
    constraints.fill    = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0D;
    getJDialogContentPane().add(comp, constraints);
  }

  private void connEtoC1(java.awt.event.ActionEvent arg1) {
    try {
      ok_ActionPerformed();
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  private void connEtoC2(java.awt.event.ActionEvent arg1) {
    try {
      setVisible(false);
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  /** @return the method's instructions as the code table shows them: offset, opcode, operand
   */
  private static String[] getRows(MethodGen mg, InstructionHandle[] handles) {
    PrintVisitor visitor = new PrintVisitor(mg.getConstantPool());
    String[]     rows    = new String[handles.length];

    for(int i=0; i < handles.length; i++) {
      Object[] row = visitor.toString(handles[i]);

      rows[i] = row[0] + ": " + row[1] + " " + row[2];
    }

    return rows;
  }

  private JPanel getButtons() {
    if(ivjButtons == null) {
      try {
	ivjButtons = new JPanel(new FlowLayout(FlowLayout.CENTER));
	ivjButtons.setName("Buttons");
	ivjButtons.add(getOk());
	ivjButtons.add(getCancel());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjButtons;
  }

  private JButton getCancel() {
    if(ivjCancel == null) {
      try {
	ivjCancel = new JButton();
	ivjCancel.setName("Cancel");
	ivjCancel.setText("Cancel");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjCancel;
  }

  private JPanel getJDialogContentPane() {
    if(ivjJDialogContentPane == null) {
      try {
	ivjJDialogContentPane = new JPanel(new GridBagLayout());
	ivjJDialogContentPane.setName("JDialogContentPane");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJDialogContentPane;
  }

  private JButton getOk() {
    if(ivjOk == null) {
      try {
	ivjOk = new JButton();
	ivjOk.setName("Ok");
	ivjOk.setText("OK");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjOk;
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

  /** Default exception handler
   */
  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  private void initConnections() throws Exception {
    getOk().addActionListener(ivjEventHandler);
    getCancel().addActionListener(ivjEventHandler);
  }

  /** Lay out the form and show the wrapper's opcode and target
   */
  private void initialize() {
    try {
      setName("BranchDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Opcode", getOpcode());
      addRow(1, "Target", getTarget());

      GridBagConstraints constraintsButtons = new GridBagConstraints();
      constraintsButtons.gridx     = 0;
      constraintsButtons.gridy     = 2;
      constraintsButtons.gridwidth = 2;
      getJDialogContentPane().add(getButtons(), constraintsButtons);
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    getOpcode().setSelectedItem(Constants.OPCODE_NAMES[wrapper.getOpcode()]);
    getTarget().setSelectedIndex(-1);

    for(int i=0; i < handles.length; i++)
      if(handles[i] == wrapper.getTarget())
	getTarget().setSelectedIndex(i);

    pack();

    if(getOwner().isShowing())
      Factory.centerDialog((Frame)getOwner(), this);
  }

  /** @return true if the dialog was closed with OK
   */
  public boolean isOk() {
    return ok;
  }

  /** Store opcode and target into the wrapper
   */
  private void ok_ActionPerformed() {
    int target = getTarget().getSelectedIndex();

    wrapper.setOpcode(Utility.searchOpcode((String)getOpcode().getSelectedItem()));
    wrapper.setTarget((target < 0)? null : handles[target]);
    ok = true;
    setVisible(false);
  }
}
