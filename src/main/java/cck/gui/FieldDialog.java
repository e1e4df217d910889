package cck.gui;

import cck.beans.Code;
import cck.beans.KnownClasses;
import cck.util.FieldWrapper;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.Utility;

/**
 * Modal dialog for getfield, putfield, getstatic and putstatic: class, name and type of the field
 * and the opcode. OK writes them into the wrapper.
 */
public class FieldDialog extends FormDialog {
  private static final String[] OPCODES = { "getfield", "putfield", "getstatic", "putstatic" };

  private FieldWrapper wrapper;

  private KnownClasses ivjClassChooser = null;
  private JTextField   ivjNameField = null;
  private KnownClasses ivjTypeChooser = null;
  private JComboBox    ivjOpcode = null;

  public FieldDialog(Code code, FieldWrapper wrapper) {
    super(JOptionPane.getFrameForComponent(code), "Field instruction", true);
    this.wrapper = wrapper;
    initialize();
  }

  /** @return the class that declares the field
   */
  private KnownClasses getClassChooser() {
    if(ivjClassChooser == null) {
      try {
	ivjClassChooser = new KnownClasses();
	ivjClassChooser.setName("Class");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjClassChooser;
  }

  /** @return name of the field
   */
  private JTextField getNameField() {
    if(ivjNameField == null) {
      try {
	ivjNameField = new JTextField();
	ivjNameField.setName("Name");
	ivjNameField.setColumns(20);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjNameField;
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

  /** @return type of the field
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

  /** Lay out the form and show the wrapper's field and opcode
   */
  private void initialize() {
    try {
      setName("FieldDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Class", getClassChooser());
      addRow(1, "Name", getNameField());
      addRow(2, "Type", getTypeChooser());
      addRow(3, "Opcode", getOpcode());
      addButtons(4, 0);
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    getClassChooser().setClassName(wrapper.getClassName());
    getNameField().setText(wrapper.getName());
    getTypeChooser().setClassName(wrapper.getType().toString());
    getOpcode().setSelectedItem(Constants.OPCODE_NAMES[wrapper.getOpcode()]);
    pack();
    center();
  }

  /** Store class, name, type and opcode into the wrapper
   */
  protected boolean store() {
    wrapper.setClassName(getClassChooser().getClassName());
    wrapper.setName(getNameField().getText());
    wrapper.setType(getTypeChooser().getType());
    wrapper.setOpcode(Utility.searchOpcode((String)getOpcode().getSelectedItem()));
    return true;
  }
}
