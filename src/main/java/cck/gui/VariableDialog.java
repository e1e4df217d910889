/*
 * Edits one BCEL local variable in a single shared, non-modal form. display() loads the variable's
 * name, type, index and start/end range into four fields, and store() writes those fields back
 * into the same LocalVariableGen and hands it to the Variables panel. getInstance builds the
 * dialog once, and every later call reuses it with its first owner. display must run before store,
 * because store works on the panel and variable that display saved. The get methods build each
 * component on first use, and initialize() lays them out as rows 0 to 3.
 */
package cck.gui;

import cck.beans.KnownClasses;
import cck.beans.VariableRange;
import cck.beans.Variables;
import cck.util.Factory;
import cck.util.NumberDocument;

import javax.swing.JTextField;

import org.apache.bcel.generic.LocalVariableGen;
import org.apache.bcel.generic.MethodGen;

/**
 * The one non-modal dialog that edits a local variable of the Variables panel: name, type, index
 * and the range of instructions it is valid in. OK writes them into the variable given to display
 * and hands it to the panel.
 */
public class VariableDialog extends FormDialog {
  private static VariableDialog instance = null;
  private Variables        panel;
  private LocalVariableGen lvg;

  private JTextField    ivjNameField = null;
  private KnownClasses  ivjTypeChooser = null;
  private JTextField    ivjIndexField = null;
  private VariableRange ivjRange = null;

  private VariableDialog(Main main) {
    super(main, "Local variable", false);
    initialize();
  }

  /**
   * The shared dialog, made with main as owner on the first call.
   */
  public static VariableDialog getInstance(Main main) {
    // The main argument only matters on the first call; later callers get the existing dialog even
    // if they pass another owner.
    if(instance == null) {
      instance = new VariableDialog(main);

      // With a null owner the dialog is still made but is not centered.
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
    // The range chooser gets the method's whole instruction list so that start and end can be
    // picked from its handles.
    getRange().setRange(mg.getInstructionList(), lvg.getStart(), lvg.getEnd());
  }

  protected boolean store() {
    // Name and type are written before the index is parsed, so a failed parse leaves them changed
    // while the index and range keep their old values.
    lvg.setName(getNameField().getText());
    lvg.setType(getTypeChooser().getType());
    try {
      // The field only accepts digits, so this fails on empty text or on a value beyond
      // Integer.MAX_VALUE, such as 99999999999.
      lvg.setIndex(Integer.parseInt(getIndexField().getText()));
    } catch(NumberFormatException e) {
      return false;
    }

    lvg.setStart(getRange().getFrom());
    lvg.setEnd(getRange().getTo());
    // The panel is told only after every field of lvg has been set.
    panel.update(lvg);
    return true;
  }

  private JTextField getIndexField() {
    if(ivjIndexField == null) {
      try {
	ivjIndexField = new JTextField();
	ivjIndexField.setName("IndexField");
	// NumberDocument drops anything but digits, so a minus sign cannot be typed and the index is
	// never negative.
	ivjIndexField.setDocument(new NumberDocument());
	ivjIndexField.setColumns(5);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjIndexField;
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

  private void initialize() {
    try {
      setName("VariableDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Name:", getNameField(), "NameFieldLabel");
      addRow(1, "Type:", getTypeChooser(), "TypeChooserLabel");
      addRow(2, "Index:", getIndexField(), "IndexFieldLabel");
      addRow(3, "Range:", getRange(), "RangeLabel");
      addButtons(4, 4);
      initConnections();
      pack();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
}
