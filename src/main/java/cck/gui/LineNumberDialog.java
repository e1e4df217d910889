package cck.gui;

import cck.beans.LineNumbers;
import cck.util.Factory;
import cck.util.NumberDocument;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.LineNumberGen;
import org.apache.bcel.generic.MethodGen;

/**
 * The one non-modal dialog that edits a line number entry of the LineNumbers panel: the source
 * line and the instruction it starts at. OK writes them into the entry given to display and hands
 * it to the panel.
 */
public class LineNumberDialog extends JDialog {
  private static LineNumberDialog instance = null;
  private LineNumbers         panel;
  private LineNumberGen       lng;
  private InstructionHandle[] ihs;

  private JPanel        ivjJDialogContentPane = null;
  private JPanel        ivjButtons = null;
  private JButton       ivjOk = null;
  private JButton       ivjCancel = null;
  private JTextField    ivjLineField = null;
  private JComboBox     ivjInstruction = null;
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  private LineNumberDialog(Main main) {
    super(main, "Line number", false);
    initialize();
  }

  /**
   * The shared dialog, made with main as owner on the first call.
   */
  public static LineNumberDialog getInstance(Main main) {
    if(instance == null) {
      instance = new LineNumberDialog(main);

      if(main != null)
	Factory.centerDialog(main, instance);
    }

    return instance;
  }

  /**
   * Shows lng, an entry of mg, in the fields; OK writes into lng and calls panel.update(lng).
   */
  public void display(LineNumbers panel, MethodGen mg, LineNumberGen lng) {
    this.panel = panel;
    this.lng   = lng;
    ihs        = mg.getInstructionList().getInstructionHandles();

    getLineField().setText("" + lng.getSourceLine());
    getInstruction().removeAllItems();

    // One item per instruction, "offset: opcode", in the order of ihs.
    for(int i=0; i < ihs.length; i++)
      getInstruction().addItem(ihs[i].getPosition() + ": " + ihs[i].getInstruction().getName());

    for(int i=0; i < ihs.length; i++)
      if(ihs[i] == lng.getInstruction())
	getInstruction().setSelectedIndex(i);
  }

  private void ok() {
    lng.setSourceLine(Integer.parseInt(getLineField().getText()));
    lng.setInstruction(ihs[getInstruction().getSelectedIndex()]);
    panel.update(lng);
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

  private JComboBox getInstruction() {
    if(ivjInstruction == null) {
      try {
	ivjInstruction = new JComboBox();
	ivjInstruction.setName("Instruction");
	ivjInstruction.setMaximumRowCount(12);
	ivjInstruction.setPrototypeDisplayValue("00000: invokeinterface");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjInstruction;
  }

  private JPanel getJDialogContentPane() {
    if(ivjJDialogContentPane == null) {
      try {
	ivjJDialogContentPane = new JPanel(new GridBagLayout());
	ivjJDialogContentPane.setName("JDialogContentPane");

	addRow("Line:", getLineField(), 0);
	addRow("Instruction:", getInstruction(), 1);

	GridBagConstraints constraintsButtons = new GridBagConstraints();
	constraintsButtons.gridx = 0; constraintsButtons.gridy = 2;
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

  private JTextField getLineField() {
    if(ivjLineField == null) {
      try {
	ivjLineField = new JTextField();
	ivjLineField.setName("LineField");
	ivjLineField.setDocument(new NumberDocument());
	ivjLineField.setColumns(8);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjLineField;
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
      setName("LineNumberDialog");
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
	if(e.getSource() == LineNumberDialog.this.getOk())
	  ok();
	if(e.getSource() == LineNumberDialog.this.getCancel())
	  setVisible(false);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
  }
}
