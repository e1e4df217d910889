package cck.gui;

import cck.beans.Code;
import cck.beans.KnownClasses;
import cck.util.ArrayWrapper;
import cck.util.Factory;
import cck.util.NumberDocument;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog for newarray, anewarray and multianewarray: the element type and the number of
 * dimensions. OK writes both into the wrapper; Code picks the opcode from them.
 */
public class ArrayDialog extends JDialog {
  private ArrayWrapper wrapper;
  private boolean      ok = false;

  private JPanel       ivjJDialogContentPane = null;
  private JPanel       ivjButtons = null;
  private KnownClasses ivjTypeChooser = null;
  private JTextField   ivjDimensions = null;
  private JButton      ivjOk = null;
  private JButton      ivjCancel = null;
  IvjEventHandler      ivjEventHandler = new IvjEventHandler();

  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if(e.getSource() == ArrayDialog.this.getOk()) connEtoC1(e);
      if(e.getSource() == ArrayDialog.this.getCancel()) connEtoC2(e);
    };
  };

  public ArrayDialog(Code code, ArrayWrapper wrapper) {
    super(JOptionPane.getFrameForComponent(code), "New array", true);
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

  /** @return number of dimensions
   */
  private JTextField getDimensions() {
    if(ivjDimensions == null) {
      try {
	ivjDimensions = new JTextField();
	ivjDimensions.setName("Dimensions");
	ivjDimensions.setColumns(5);
	ivjDimensions.setDocument(new NumberDocument());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjDimensions;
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

  /** @return element type of the array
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

  /** Lay out the form and show the wrapper's element type and dimensions
   */
  private void initialize() {
    try {
      setName("ArrayDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Type", getTypeChooser());
      addRow(1, "Dimensions", getDimensions());

      GridBagConstraints constraintsButtons = new GridBagConstraints();
      constraintsButtons.gridx     = 0;
      constraintsButtons.gridy     = 2;
      constraintsButtons.gridwidth = 2;
      getJDialogContentPane().add(getButtons(), constraintsButtons);
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    getTypeChooser().setClassName(wrapper.getType().toString());
    getDimensions().setText("" + wrapper.getDim());
    pack();

    if(getOwner().isShowing())
      Factory.centerDialog((Frame)getOwner(), this);
  }

  /** @return true if the dialog was closed with OK
   */
  public boolean isOk() {
    return ok;
  }

  /** Store element type and dimensions into the wrapper; beep if no number is given
   */
  private void ok_ActionPerformed() {
    short dim;

    try {
      dim = Short.parseShort(getDimensions().getText());
    } catch(NumberFormatException e) {
      Factory.TOOLKIT.beep();
      return;
    }

    wrapper.setType(getTypeChooser().getType());
    wrapper.setDim(dim);
    ok = true;
    setVisible(false);
  }
}
