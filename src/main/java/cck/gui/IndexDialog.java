package cck.gui;

import cck.beans.Code;
import cck.util.IndexWrapper;
import cck.util.NumberDocument;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.Utility;

/**
 * Modal dialog for an instruction on a local variable: the load or store opcode (or ret) and the
 * variable's index. OK writes both into the wrapper.
 */
public class IndexDialog extends FormDialog {
  private static final String[] OPCODES = {
    "iload", "lload", "fload", "dload", "aload", "istore", "lstore", "fstore", "dstore", "astore", "ret"
  };

  private IndexWrapper wrapper;

  private JComboBox  ivjOpcode = null;
  private JTextField ivjIndex = null;

  public IndexDialog(Code code, IndexWrapper wrapper) {
    super(JOptionPane.getFrameForComponent(code), "Local variable instruction", true);
    this.wrapper = wrapper;
    initialize();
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

  private JComboBox getOpcode() {
    if(ivjOpcode == null) {
      try {
	ivjOpcode = new JComboBox(OPCODES);
	ivjOpcode.setName("Opcode");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjOpcode;
  }

  /** Lay out the form and show the wrapper's opcode and index
   */
  private void initialize() {
    try {
      setName("IndexDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Opcode", getOpcode());
      addRow(1, "Index", getIndex());
      addButtons(2, 0);
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    getOpcode().setSelectedItem(Constants.OPCODE_NAMES[wrapper.getOpcode()]);
    getIndex().setText("" + wrapper.getIndex());
    pack();
    center();
  }

  /** Store opcode and index into the wrapper; false if no index is given
   */
  protected boolean store() {
    try {
      wrapper.setIndex(Integer.parseInt(getIndex().getText()));
    } catch(NumberFormatException e) {
      return false;
    }

    wrapper.setOpcode(Utility.searchOpcode((String)getOpcode().getSelectedItem()));
    return true;
  }
}
