package cck.gui;

import cck.beans.Code;
import cck.beans.KnownClasses;
import cck.util.ClassWrapper;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.ObjectType;

/**
 * Modal dialog for new, checkcast and instanceof: the class and the opcode. OK writes both into the
 * wrapper.
 */
public class ClassDialog extends FormDialog {
  private static final String[] OPCODES = { "new", "checkcast", "instanceof" };

  private ClassWrapper wrapper;

  private KnownClasses ivjClassChooser = null;
  private JComboBox    ivjOpcode = null;

  public ClassDialog(Code code, ClassWrapper wrapper) {
    super(JOptionPane.getFrameForComponent(code), "Class instruction", true);
    this.wrapper = wrapper;
    initialize();
  }

  /** @return the class the instruction refers to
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

  /** Lay out the form and show the wrapper's class and opcode
   */
  private void initialize() {
    try {
      setName("ClassDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Class", getClassChooser());
      addRow(1, "Opcode", getOpcode());
      addButtons(2, 0);
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    getClassChooser().setClassName(wrapper.getType().getClassName());
    getOpcode().setSelectedItem(Constants.OPCODE_NAMES[wrapper.getOpcode()]);
    pack();
    center();
  }

  /** Store class and opcode into the wrapper; false if the name is no class
   */
  protected boolean store() {
    // Qualified, since a JDialog's Type is Window.Type
    org.apache.bcel.generic.Type type = getClassChooser().getType();

    if(!(type instanceof ObjectType))
      return false;

    wrapper.setType((ObjectType)type);
    wrapper.setOpcode(Utility.searchOpcode((String)getOpcode().getSelectedItem()));
    return true;
  }
}
