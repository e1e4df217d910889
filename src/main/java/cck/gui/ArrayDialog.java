package cck.gui;

import cck.beans.Code;
import cck.beans.KnownClasses;
import cck.util.ArrayWrapper;
import cck.util.NumberDocument;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Modal dialog for newarray, anewarray and multianewarray: the element type and the number of
 * dimensions. OK writes both into the wrapper; Code picks the opcode from them.
 */
public class ArrayDialog extends FormDialog {
  private ArrayWrapper wrapper;

  private KnownClasses ivjTypeChooser = null;
  private JTextField   ivjDimensions = null;

  public ArrayDialog(Code code, ArrayWrapper wrapper) {
    super(JOptionPane.getFrameForComponent(code), "New array", true);
    this.wrapper = wrapper;
    initialize();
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

  /** Lay out the form and show the wrapper's element type and dimensions
   */
  private void initialize() {
    try {
      setName("ArrayDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Type", getTypeChooser());
      addRow(1, "Dimensions", getDimensions());
      addButtons(2, 0);
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    getTypeChooser().setClassName(wrapper.getType().toString());
    getDimensions().setText("" + wrapper.getDim());
    pack();
    center();
  }

  /** Store element type and dimensions into the wrapper; false if no number is given
   */
  protected boolean store() {
    short dim;

    try {
      dim = Short.parseShort(getDimensions().getText());
    } catch(NumberFormatException e) {
      return false;
    }

    wrapper.setType(getTypeChooser().getType());
    wrapper.setDim(dim);
    return true;
  }
}
