package cck.gui;

import cck.beans.Code;
import cck.util.Factory;
import cck.util.IncWrapper;
import cck.util.IntegerDocument;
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
 * Modal dialog for iinc: the index of the local variable and the (possibly negative) increment.
 * OK writes both into the wrapper.
 */
public class IncDialog extends JDialog {
  private IncWrapper wrapper;
  private boolean    ok = false;

  private JPanel     ivjJDialogContentPane = null;
  private JPanel     ivjButtons = null;
  private JTextField ivjIndex = null;
  private JTextField ivjIncrement = null;
  private JButton    ivjOk = null;
  private JButton    ivjCancel = null;
  IvjEventHandler    ivjEventHandler = new IvjEventHandler();

  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if(e.getSource() == IncDialog.this.getOk()) connEtoC1(e);
      if(e.getSource() == IncDialog.this.getCancel()) connEtoC2(e);
    };
  };

  public IncDialog(Code code, IncWrapper wrapper) {
    super(JOptionPane.getFrameForComponent(code), "iinc", true);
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

  /** @return amount added, may start with a minus
   */
  private JTextField getIncrement() {
    if(ivjIncrement == null) {
      try {
	ivjIncrement = new JTextField();
	ivjIncrement.setName("Increment");
	ivjIncrement.setColumns(10);
	ivjIncrement.setDocument(new IntegerDocument());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjIncrement;
  }

  /** @return index of the local variable
   */
  private JTextField getIndex() {
    if(ivjIndex == null) {
      try {
	ivjIndex = new JTextField();
	ivjIndex.setName("Index");
	ivjIndex.setColumns(10);
	ivjIndex.setDocument(new NumberDocument());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjIndex;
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

  /** Lay out the form and show the wrapper's index and increment
   */
  private void initialize() {
    try {
      setName("IncDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Index", getIndex());
      addRow(1, "Increment", getIncrement());

      GridBagConstraints constraintsButtons = new GridBagConstraints();
      constraintsButtons.gridx     = 0;
      constraintsButtons.gridy     = 2;
      constraintsButtons.gridwidth = 2;
      getJDialogContentPane().add(getButtons(), constraintsButtons);
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    getIndex().setText("" + wrapper.getIndex());
    getIncrement().setText("" + wrapper.getInc());
    pack();

    if(getOwner().isShowing())
      Factory.centerDialog((Frame)getOwner(), this);
  }

  /** @return true if the dialog was closed with OK
   */
  public boolean isOk() {
    return ok;
  }

  /** Store index and increment into the wrapper; beep if one is not a number
   */
  private void ok_ActionPerformed() {
    int index, inc;

    try {
      index = Integer.parseInt(getIndex().getText());
      inc   = Integer.parseInt(getIncrement().getText());
    } catch(NumberFormatException e) {
      Factory.TOOLKIT.beep();
      return;
    }

    wrapper.setIndex(index);
    wrapper.setInc(inc);
    ok = true;
    setVisible(false);
  }
}
