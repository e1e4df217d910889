package cck.gui;

import cck.beans.Code;
import cck.beans.KnownClasses;
import cck.beans.Parameters;
import cck.util.InvokeWrapper;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.Utility;

/**
 * Modal dialog for the four invoke instructions: class, name, return type and argument types of the
 * method, and the opcode. OK writes them into the wrapper.
 */
public class InvokeDialog extends FormDialog {
  private static final String[] OPCODES = {
    "invokevirtual", "invokespecial", "invokestatic", "invokeinterface"
  };

  private InvokeWrapper wrapper;

  private KnownClasses ivjClassChooser = null;
  private JTextField   ivjNameField = null;
  private KnownClasses ivjTypeChooser = null;
  private Parameters   ivjParameters = null;
  private JComboBox    ivjOpcode = null;

  public InvokeDialog(Code code, InvokeWrapper wrapper) {
    super(JOptionPane.getFrameForComponent(code), "Invoke instruction", true);
    this.wrapper = wrapper;
    initialize();
  }

  /** @return the class that declares the method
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

  /** @return name of the method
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

  /** @return argument types of the method
   */
  private Parameters getParameters() {
    if(ivjParameters == null) {
      try {
	ivjParameters = new Parameters();
	ivjParameters.setName("Parameters");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjParameters;
  }

  /** @return return type of the method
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

  /** Lay out the form and show the wrapper's method and opcode
   */
  private void initialize() {
    try {
      setName("InvokeDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Class", getClassChooser());
      addRow(1, "Name", getNameField());
      addRow(2, "Return type", getTypeChooser());
      addRow(3, "Arguments", getParameters());
      addRow(4, "Opcode", getOpcode());
      addButtons(5, 0);
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    getClassChooser().setClassName(wrapper.getClassName());
    getNameField().setText(wrapper.getName());
    getTypeChooser().setClassName(wrapper.getType().toString());
    getParameters().init(wrapper.getArgs());
    getOpcode().setSelectedItem(Constants.OPCODE_NAMES[wrapper.getOpcode()]);
    pack();
    center();
  }

  /** Store class, name, return type, argument types and opcode into the wrapper
   */
  protected boolean store() {
    wrapper.setClassName(getClassChooser().getClassName());
    wrapper.setName(getNameField().getText());
    wrapper.setType(getTypeChooser().getType());
    wrapper.setArgs(getParameters().getTypes());
    wrapper.setOpcode(Utility.searchOpcode((String)getOpcode().getSelectedItem()));
    return true;
  }
}
