package cck.gui;

import cck.util.Factory;
import cck.util.PrintVisitor;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;

/**
 * What the editing dialogs share: a form of labelled rows on a GridBag content pane, the OK and
 * Cancel buttons below it, and their wiring. OK calls store() and hides the dialog when it
 * succeeds, or beeps and leaves it open when a field can't be read; Cancel hides it.
 */
public abstract class FormDialog extends JDialog {
  protected boolean ok = false;

  private JPanel  ivjJDialogContentPane = null;
  private JPanel  ivjButtons = null;
  private JButton ivjOk = null;
  private JButton ivjCancel = null;
  private IvjEventHandler ivjEventHandler = new IvjEventHandler();

  private class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if(e.getSource() == FormDialog.this.getOk()) connEtoC1(e);
      if(e.getSource() == FormDialog.this.getCancel()) connEtoC2(e);
    };
  };

  protected FormDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  /** Adds a label and the component it names as one row of the form
   */
  protected void addRow(int row, String text, Component comp) {
    addRow(row, text, comp, text + "Label");
  }

  /** Adds a label with the given name and the component it names as one row of the form
   */
  protected void addRow(int row, String text, Component comp, String labelName) {
    JLabel label = new JLabel(text);
    label.setName(labelName);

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

  /** Adds the buttons below the form, as row row, with the given space around them
   */
  protected void addButtons(int row, int inset) {
    GridBagConstraints constraintsButtons = new GridBagConstraints();
    constraintsButtons.gridx     = 0;
    constraintsButtons.gridy     = row;
    constraintsButtons.gridwidth = 2;
    constraintsButtons.insets    = new Insets(inset, inset, inset, inset);
    getJDialogContentPane().add(getButtons(), constraintsButtons);
  }

  /** Centers the dialog on its owner while the owner shows
   */
  protected void center() {
    if(getOwner().isShowing())
      Factory.centerDialog((Frame)getOwner(), this);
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

  protected JPanel getButtons() {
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

  protected JPanel getJDialogContentPane() {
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

  /** @return the method's instructions as the code table shows them: offset, opcode, operand
   */
  protected static String[] getRows(MethodGen mg, InstructionHandle[] handles) {
    PrintVisitor visitor = new PrintVisitor(mg.getConstantPool());
    String[]     rows    = new String[handles.length];

    for(int i=0; i < handles.length; i++) {
      Object[] row = visitor.toString(handles[i]);

      rows[i] = row[0] + ": " + row[1] + " " + row[2];
    }

    return rows;
  }

  /** Default exception handler
   */
  protected void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  protected void initConnections() throws Exception {
    getOk().addActionListener(ivjEventHandler);
    getCancel().addActionListener(ivjEventHandler);
  }

  /** @return true if the dialog was closed with OK
   */
  public boolean isOk() {
    return ok;
  }

  /** Store the fields and hide; beep and stay open if one can't be read
   */
  protected void ok_ActionPerformed() {
    if(!store()) {
      Factory.TOOLKIT.beep();
      return;
    }

    ok = true;
    setVisible(false);
  }

  /** Store what the fields show where the dialog got it from
   * @return false if a field can't be read
   */
  protected abstract boolean store();
}
