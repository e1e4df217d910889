package cck.gui;

import cck.beans.Code;
import cck.util.ConstantWrapper;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Modal dialog for a constant pushed onto the stack (bipush, sipush, iconst, ldc, ...): its type
 * and value. OK stores the value as Integer, Long, Float, Double or String into the wrapper, and
 * Code lets PUSH choose the opcode for it.
 */
public class ConstantDialog extends FormDialog {
  private static final String[] TYPE_NAMES = { "int", "long", "float", "double", "String" };
  // Qualified, since a JDialog's Type is Window.Type
  private static final org.apache.bcel.generic.Type[] TYPES = {
    org.apache.bcel.generic.Type.INT, org.apache.bcel.generic.Type.LONG,
    org.apache.bcel.generic.Type.FLOAT, org.apache.bcel.generic.Type.DOUBLE,
    org.apache.bcel.generic.Type.STRING
  };

  private ConstantWrapper wrapper;

  private JComboBox  ivjTypeChooser = null;
  private JTextField ivjValue = null;

  public ConstantDialog(Code code, ConstantWrapper wrapper) {
    super(JOptionPane.getFrameForComponent(code), "Push constant", true);
    this.wrapper = wrapper;
    initialize();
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

  /** Lay out the form and show the wrapper's constant
   */
  private void initialize() {
    try {
      setName("ConstantDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Type", getTypeChooser());
      addRow(1, "Value", getValue());
      addButtons(2, 0);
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
    center();
  }

  /** Store the typed value, converted to the chosen type, into the wrapper; false if it is no
   * number of that type.
   */
  protected boolean store() {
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
      return false;
    }

    wrapper.setType(TYPES[type]);
    wrapper.setValue(value);
    return true;
  }
}
