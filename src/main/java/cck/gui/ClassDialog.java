package cck.gui;

import cck.beans.Code;
import cck.beans.KnownClasses;
import cck.util.ClassWrapper;
import cck.util.Factory;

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
import org.apache.bcel.generic.ObjectType;

/**
 * Modal dialog for new, checkcast and instanceof: the class and the opcode. OK writes both into the
 * wrapper.
 */
public class ClassDialog extends JDialog {
  private static final String[] OPCODES = { "new", "checkcast", "instanceof" };

  private ClassWrapper wrapper;
  private boolean      ok = false;

  private JPanel       ivjJDialogContentPane = null;
  private JPanel       ivjButtons = null;
  private KnownClasses ivjClassChooser = null;
  private JComboBox    ivjOpcode = null;
  private JButton      ivjOk = null;
  private JButton      ivjCancel = null;
  IvjEventHandler      ivjEventHandler = new IvjEventHandler();

  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if(e.getSource() == ClassDialog.this.getOk()) connEtoC1(e);
      if(e.getSource() == ClassDialog.this.getCancel()) connEtoC2(e);
    };
  };

  public ClassDialog(Code code, ClassWrapper wrapper) {
    super(JOptionPane.getFrameForComponent(code), "Class instruction", true);
    this.wrapper = wrapper;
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

  /** @return the class the instruction refers to
   */
  private KnownClasses getClassChooser() {
    if(ivjClassChooser == null) {
      try {
	ivjClassChooser = new KnownClasses();
	ivjClassChooser.setName("Class");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjClassChooser;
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

  /** Lay out the form and show the wrapper's class and opcode
   */
  private void initialize() {
    try {
      setName("ClassDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Class", getClassChooser());
      addRow(1, "Opcode", getOpcode());

      GridBagConstraints constraintsButtons = new GridBagConstraints();
      constraintsButtons.gridx     = 0;
      constraintsButtons.gridy     = 2;
      constraintsButtons.gridwidth = 2;
      getJDialogContentPane().add(getButtons(), constraintsButtons);
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    getClassChooser().setClassName(wrapper.getType().getClassName());
    getOpcode().setSelectedItem(Constants.OPCODE_NAMES[wrapper.getOpcode()]);
    pack();

    if(getOwner().isShowing())
      Factory.centerDialog((Frame)getOwner(), this);
  }

  /** @return true if the dialog was closed with OK
   */
  public boolean isOk() {
    return ok;
  }

  /** Store class and opcode into the wrapper; beep if the name is no class
   */
  private void ok_ActionPerformed() {
    // Qualified, since a JDialog's Type is Window.Type
    org.apache.bcel.generic.Type type = getClassChooser().getType();

    if(!(type instanceof ObjectType)) {
      Factory.TOOLKIT.beep();
      return;
    }

    wrapper.setType((ObjectType)type);
    wrapper.setOpcode(Utility.searchOpcode((String)getOpcode().getSelectedItem()));
    ok = true;
    setVisible(false);
  }
}
