package cck.gui;

import cck.beans.Code;
import cck.util.IncWrapper;
import cck.util.IntegerDocument;
import cck.util.NumberDocument;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Modal dialog for iinc: the index of the local variable and the (possibly negative) increment.
 * OK writes both into the wrapper.
 */
public class IncDialog extends FormDialog {
  private IncWrapper wrapper;

  private JTextField ivjIndex = null;
  private JTextField ivjIncrement = null;

  public IncDialog(Code code, IncWrapper wrapper) {
    super(JOptionPane.getFrameForComponent(code), "iinc", true);
    this.wrapper = wrapper;
    initialize();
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

  /** Lay out the form and show the wrapper's index and increment
   */
  private void initialize() {
    try {
      setName("IncDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Index", getIndex());
      addRow(1, "Increment", getIncrement());
      addButtons(2, 0);
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    getIndex().setText("" + wrapper.getIndex());
    getIncrement().setText("" + wrapper.getInc());
    pack();
    center();
  }

  /** Store index and increment into the wrapper; false if one is not a number
   */
  protected boolean store() {
    int index, inc;

    try {
      index = Integer.parseInt(getIndex().getText());
      inc   = Integer.parseInt(getIncrement().getText());
    } catch(NumberFormatException e) {
      return false;
    }

    wrapper.setIndex(index);
    wrapper.setInc(inc);
    return true;
  }
}
