package cck.gui;

import cck.beans.Code;
import cck.util.ConstantWrapper;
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
import javax.swing.JTextField;

/**
 * Modal dialog for a constant pushed onto the stack (bipush, sipush, iconst, ldc, ...): its type
 * and value. OK stores the value as Integer, Long, Float, Double or String into the wrapper, and
 * Code lets PUSH choose the opcode for it.
 */
public class ConstantDialog extends JDialog {
  private static final String[] TYPE_NAMES = { "int", "long", "float", "double", "String" };
  // Qualified, since a JDialog's Type is Window.Type
  private static final org.apache.bcel.generic.Type[] TYPES = {
    org.apache.bcel.generic.Type.INT, org.apache.bcel.generic.Type.LONG,
    org.apache.bcel.generic.Type.FLOAT, org.apache.bcel.generic.Type.DOUBLE,
    org.apache.bcel.generic.Type.STRING
  };

  private ConstantWrapper wrapper;
  private boolean         ok = false;

  private JPanel     ivjJDialogContentPane = null;
  private JPanel     ivjButtons = null;
  private JComboBox  ivjTypeChooser = null;
  private JTextField ivjValue = null;
  private JButton    ivjOk = null;
  private JButton    ivjCancel = null;
  IvjEventHandler    ivjEventHandler = new IvjEventHandler();

  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if(e.getSource() == ConstantDialog.this.getOk()) connEtoC1(e);
      if(e.getSource() == ConstantDialog.this.getCancel()) connEtoC2(e);
    };
  };

  public ConstantDialog(Code code, ConstantWrapper wrapper) {
    super(JOptionPane.getFrameForComponent(code), "Push constant", true);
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

  /** @return type of the constant: int, long, float, double or String
   */
  private JComboBox getTypeChooser() {
    if(ivjTypeChooser == null) {
      try {
	ivjTypeChooser = new JComboBox(TYPE_NAMES);
	ivjTypeChooser.setName("Type");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjTypeChooser;
  }

  private JTextField getValue() {
    if(ivjValue == null) {
      try {
	ivjValue = new JTextField();
	ivjValue.setName("Value");
	ivjValue.setColumns(20);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjValue;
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

  /** Lay out the form and show the wrapper's constant
   */
  private void initialize() {
    try {
      setName("ConstantDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Type", getTypeChooser());
      addRow(1, "Value", getValue());

      GridBagConstraints constraintsButtons = new GridBagConstraints();
      constraintsButtons.gridx     = 0;
      constraintsButtons.gridy     = 2;
      constraintsButtons.gridwidth = 2;
      getJDialogContentPane().add(getButtons(), constraintsButtons);
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    // Short and byte values come as Integer, so the value tells the type better than the wrapper's
    // type, which is BYTE for bipush.
    Object value = wrapper.getValue();
    int    type  = 4;

    if(value instanceof Integer)
      type = 0;
    else if(value instanceof Long)
      type = 1;
    else if(value instanceof Float)
      type = 2;
    else if(value instanceof Double)
      type = 3;

    getTypeChooser().setSelectedIndex(type);
    getValue().setText("" + value);
    pack();

    if(getOwner().isShowing())
      Factory.centerDialog((Frame)getOwner(), this);
  }

  /** @return true if the dialog was closed with OK
   */
  public boolean isOk() {
    return ok;
  }

  /** Store the typed value, converted to the chosen type, into the wrapper; beep if it is no
   * number of that type.
   */
  private void ok_ActionPerformed() {
    String text  = getValue().getText();
    int    type  = getTypeChooser().getSelectedIndex();
    Object value;

    try {
      switch(type) {
      case 0: value = Integer.valueOf(text.trim()); break;
      case 1: value = Long.valueOf(text.trim()); break;
      case 2: value = Float.valueOf(text.trim()); break;
      case 3: value = Double.valueOf(text.trim()); break;
      default: value = text; break;
      }
    } catch(NumberFormatException e) {
      Factory.TOOLKIT.beep();
      return;
    }

    wrapper.setType(TYPES[type]);
    wrapper.setValue(value);
    ok = true;
    setVisible(false);
  }
}
