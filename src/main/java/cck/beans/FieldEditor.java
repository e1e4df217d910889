/*
 * Edits one field's FieldGen through three rows laid out by ClassEditor.addRow: a name field, a
 * type chooser and access check boxes. Each widget is built once from the FieldGen's current
 * values, and nothing reaches the FieldGen until update() copies all three back.
 */
package cck.beans;

import cck.tree.FieldNode;
import cck.tree.TreeNode;

import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.bcel.generic.FieldGen;

/**
 * The cck editor of a field: its name, type and access flags.
 */
public class FieldEditor extends Panel {
  /**
   * Each name must match an entry of BCEL's Constants.ACCESS_NAMES; ClassEditor.flag turns a name
   * with no match into 0, so its box is never checked and toggling it changes no bit.
   */
  private static String[] FLAGS = {
    "public", "private", "protected", "static", "final", "volatile", "transient"
  };

  private FieldNode  fn;
  private FieldGen   fg;
  private JTextField ivjFieldName = null;
  private KnownClasses ivjFieldType = null;
  private JPanel     ivjAccess = null;

  public FieldEditor(FieldNode node) {
    super();
    fn = node;
    fg = node.getField();
    initialize();
  }

  private JPanel getAccess() {
    if(ivjAccess == null) {
      try {
	// With access 0x0009 the "public" and "static" boxes start checked and the other five
	// unchecked.
	ivjAccess = ClassEditor.makeAccess(FLAGS, fg.getAccessFlags());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjAccess;
  }

  private JTextField getFieldName() {
    if(ivjFieldName == null) {
      try {
	ivjFieldName = new JTextField();
	ivjFieldName.setName("FieldName");
	ivjFieldName.setText(fg.getName());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjFieldName;
  }

  private KnownClasses getFieldType() {
    if(ivjFieldType == null) {
      try {
	ivjFieldType = new KnownClasses();
	ivjFieldType.setName("FieldType");
	// The chooser shows the type as BCEL prints it, such as "int" or "java.lang.String[]", the
	// same form getType() parses back.
	ivjFieldType.setClassName(fg.getType().toString());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjFieldType;
  }

  /** @return the field node this editor belongs to
   */
  public TreeNode getTreeNode() {
    return fn;
  }

  /** Default exception handler
   */
  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  private void initialize() {
    try {
      setName("FieldEditor");
      setLayout(new GridBagLayout());
      ClassEditor.addRow(this, "Name", getFieldName(), 0, false);
      ClassEditor.addRow(this, "Type", getFieldType(), 1, false);
      ClassEditor.addRow(this, "Access", getAccess(), 2, true);
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /** Store name, type and access flags into the FieldGen.
   */
  public void update() {
    fg.setName(getFieldName().getText().trim());
    fg.setType(getFieldType().getType());
    // Only the bits of the seven listed flags follow the boxes; any other bit already set in the
    // field's access is kept as it was.
    fg.setAccessFlags(ClassEditor.getAccess(getAccess(), fg.getAccessFlags()));
  }
}
