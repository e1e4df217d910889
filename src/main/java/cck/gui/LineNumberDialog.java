package cck.gui;

import cck.beans.LineNumbers;
import cck.util.Factory;
import cck.util.NumberDocument;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.LineNumberGen;
import org.apache.bcel.generic.MethodGen;

/**
 * The one non-modal dialog that edits a line number entry of the LineNumbers panel: the source
 * line and the instruction it starts at. OK writes them into the entry given to display and hands
 * it to the panel.
 */
public class LineNumberDialog extends FormDialog {
  private static LineNumberDialog instance = null;
  private LineNumbers         panel;
  private LineNumberGen       lng;
  private InstructionHandle[] ihs;

  private JTextField ivjLineField = null;
  private JComboBox  ivjInstruction = null;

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

  protected boolean store() {
    try {
      lng.setSourceLine(Integer.parseInt(getLineField().getText()));
    } catch(NumberFormatException e) {
      return false;
    }

    lng.setInstruction(ihs[getInstruction().getSelectedIndex()]);
    panel.update(lng);
    return true;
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

  private void initialize() {
    try {
      setName("LineNumberDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Line:", getLineField(), "LineFieldLabel");
      addRow(1, "Instruction:", getInstruction(), "InstructionLabel");
      addButtons(2, 4);
      initConnections();
      pack();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
}
