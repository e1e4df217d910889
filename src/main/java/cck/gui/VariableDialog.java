package cck.gui;

import cck.beans.KnownClasses;
import cck.beans.VariableRange;
import cck.beans.Variables;
import cck.util.Factory;
import cck.util.NumberDocument;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.bcel.generic.LocalVariableGen;
import org.apache.bcel.generic.MethodGen;

/**
 * The one non-modal dialog that edits a local variable of the Variables panel: name, type, index
 * and the range of instructions it is valid in. OK writes them into the variable given to display
 * and hands it to the panel.
 */
public class VariableDialog extends JDialog {
  private static VariableDialog instance = null;
  private Variables        panel;
  private LocalVariableGen lvg;

  private JPanel        ivjJDialogContentPane = null;
  private JPanel        ivjButtons = null;
  private JButton       ivjOk = null;
  private JButton       ivjCancel = null;
  private JTextField    ivjNameField = null;
  private KnownClasses  ivjTypeChooser = null;
  private JTextField    ivjIndexField = null;
  private VariableRange ivjRange = null;
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  private VariableDialog(Main main) {
    super(main, "Local variable", false);
    initialize();
  }

  /**
   * The shared dialog, made with main as owner on the first call.
   */
  public static VariableDialog getInstance(Main main) {
    if(instance == null) {
      instance = new VariableDialog(main);

      if(main != null)
	Factory.centerDialog(main, instance);
    }

    return instance;
  }

  /**
   * Shows lvg, a variable of mg, in the fields; OK writes into lvg and calls panel.update(lvg).
   */
  public void display(Variables panel, MethodGen mg, LocalVariableGen lvg) {
    this.panel = panel;
    this.lvg   = lvg;

    getNameField().setText(lvg.getName());
    getTypeChooser().setClassName(lvg.getType().toString());
    getIndexField().setText("" + lvg.getIndex());
    getRange().setRange(mg.getInstructionList(), lvg.getStart(), lvg.getEnd());
  }

  private void ok() {
    lvg.setName(getNameField().getText());
    lvg.setType(getTypeChooser().getType());
    lvg.setIndex(Integer.parseInt(getIndexField().getText()));
    lvg.setStart(getRange().getFrom());
    lvg.setEnd(getRange().getTo());
    panel.update(lvg);
    setVisible(false);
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

  private JTextField getIndexField() {
    if(ivjIndexField == null) {
      try {
	ivjIndexField = new JTextField();
	ivjIndexField.setName("IndexField");
	ivjIndexField.setDocument(new NumberDocument());
	ivjIndexField.setColumns(5);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjIndexField;
  }

  private JPanel getJDialogContentPane() {
    if(ivjJDialogContentPane == null) {
      try {
	ivjJDialogContentPane = new JPanel(new GridBagLayout());
	ivjJDialogContentPane.setName("JDialogContentPane");

	addRow("Name:", getNameField(), 0);
	addRow("Type:", getTypeChooser(), 1);
	addRow("Index:", getIndexField(), 2);
	addRow("Range:", getRange(), 3);

	GridBagConstraints constraintsButtons = new GridBagConstraints();
	constraintsButtons.gridx = 0; constraintsButtons.gridy = 4;
	constraintsButtons.gridwidth = 2;
	constraintsButtons.insets = new Insets(4, 4, 4, 4);
	ivjJDialogContentPane.add(getButtons(), constraintsButtons);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJDialogContentPane;
  }

  /**
   * Puts a label and the component it names into row y of the content pane.
   */
  private void addRow(String text, java.awt.Component c, int y) {
    JLabel label = new JLabel(text);
    label.setName(c.getName() + "Label");

    GridBagConstraints constraintsLabel = new GridBagConstraints();
    constraintsLabel.gridx = 0; constraintsLabel.gridy = y;
    constraintsLabel.anchor = GridBagConstraints.WEST;
    constraintsLabel.insets = new Insets(4, 4, 4, 4);
    ivjJDialogContentPane.add(label, constraintsLabel);

    GridBagConstraints constraintsField = new GridBagConstraints();
    constraintsField.gridx = 1; constraintsField.gridy = y;
    constraintsField.fill = GridBagConstraints.HORIZONTAL;
    constraintsField.weightx = 1.0;
    constraintsField.insets = new Insets(4, 4, 4, 4);
    ivjJDialogContentPane.add(c, constraintsField);
  }

  private JTextField getNameField() {
    if(ivjNameField == null) {
      try {
	ivjNameField = new JTextField();
	ivjNameField.setName("NameField");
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
	ivjOk.setText("Ok");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjOk;
  }

  private VariableRange getRange() {
    if(ivjRange == null) {
      try {
	ivjRange = new VariableRange();
	ivjRange.setName("Range");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjRange;
  }

  private KnownClasses getTypeChooser() {
    if(ivjTypeChooser == null) {
      try {
	ivjTypeChooser = new KnownClasses();
	ivjTypeChooser.setName("TypeChooser");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjTypeChooser;
  }

  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  private void initConnections() throws Exception {
    getOk().addActionListener(ivjEventHandler);
    getCancel().addActionListener(ivjEventHandler);
  }

  private void initialize() {
    try {
      setName("VariableDialog");
      setContentPane(getJDialogContentPane());
      initConnections();
      pack();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      try {
	if(e.getSource() == VariableDialog.this.getOk())
	  ok();
	if(e.getSource() == VariableDialog.this.getCancel())
	  setVisible(false);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
  }
}
