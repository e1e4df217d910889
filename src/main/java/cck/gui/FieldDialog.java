package cck.gui;

import cck.beans.Code;
import cck.beans.KnownClasses;
import cck.util.Factory;
import cck.util.FieldWrapper;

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
import javax.swing.JTextField;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.Utility;

/**
 * Modal dialog for getfield, putfield, getstatic and putstatic: class, name and type of the field
 * and the opcode. OK writes them into the wrapper.
 */
public class FieldDialog extends JDialog {
  private static final String[] OPCODES = { "getfield", "putfield", "getstatic", "putstatic" };

  private FieldWrapper wrapper;
  private boolean      ok = false;

  private JPanel       ivjJDialogContentPane = null;
  private JPanel       ivjButtons = null;
  private KnownClasses ivjClassChooser = null;
  private JTextField   ivjNameField = null;
  private KnownClasses ivjTypeChooser = null;
  private JComboBox    ivjOpcode = null;
  private JButton      ivjOk = null;
  private JButton      ivjCancel = null;
  IvjEventHandler      ivjEventHandler = new IvjEventHandler();

  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if(e.getSource() == FieldDialog.this.getOk()) connEtoC1(e);
      if(e.getSource() == FieldDialog.this.getCancel()) connEtoC2(e);
    };
  };

  public FieldDialog(Code code, FieldWrapper wrapper) {
    super(JOptionPane.getFrameForComponent(code), "Field instruction", true);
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

  /** @return the class that declares the field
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

  /** @return name of the field
   */
  private JTextField getNameField() {
    if(ivjNameField == null) {
      try {
	ivjNameField = new JTextField();
	ivjNameField.setName("Name");
	ivjNameField.setColumns(20);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjNameField;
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

  /** @return type of the field
   */
  private KnownClasses getTypeChooser() {
    if(ivjTypeChooser == null) {
      try {
	ivjTypeChooser = new KnownClasses();
	ivjTypeChooser.setName("Type");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjTypeChooser;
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

  /** Lay out the form and show the wrapper's field and opcode
   */
  private void initialize() {
    try {
      setName("FieldDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Class", getClassChooser());
      addRow(1, "Name", getNameField());
      addRow(2, "Type", getTypeChooser());
      addRow(3, "Opcode", getOpcode());

      GridBagConstraints constraintsButtons = new GridBagConstraints();
      constraintsButtons.gridx     = 0;
      constraintsButtons.gridy     = 4;
      constraintsButtons.gridwidth = 2;
      getJDialogContentPane().add(getButtons(), constraintsButtons);
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    getClassChooser().setClassName(wrapper.getClassName());
    getNameField().setText(wrapper.getName());
    getTypeChooser().setClassName(wrapper.getType().toString());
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

  /** Store class, name, type and opcode into the wrapper
   */
  private void ok_ActionPerformed() {
    wrapper.setClassName(getClassChooser().getClassName());
    wrapper.setName(getNameField().getText());
    wrapper.setType(getTypeChooser().getType());
    wrapper.setOpcode(Utility.searchOpcode((String)getOpcode().getSelectedItem()));
    ok = true;
    setVisible(false);
  }
}
