package cck.beans;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.Type;

/**
 * Chooser for a class or type name: an editable combo box offering the basic types, some common
 * classes and every class added with addClass().
 */
public class KnownClasses extends JPanel {
  /**
   * Names known to every chooser; addClass only appends, so a chooser made earlier catches up by
   * adding the names past its own item count.
   */
  private static Vector classes = new Vector();

  static {
    String[] names = {
      "boolean", "byte", "char", "short", "int", "long", "float", "double", "void",
      "java.lang.Object", "java.lang.String", "java.lang.StringBuffer", "java.lang.StringBuilder",
      "java.lang.System", "java.io.PrintStream", "java.lang.Integer", "java.lang.Class",
      "java.lang.Throwable", "java.lang.Exception", "java.lang.RuntimeException"
    };

    for(int i=0; i < names.length; i++)
      classes.addElement(names[i]);
  }

  private JComboBox ivjComboBox = null;

  /** Remember the name for every chooser (called for each class opened or created)
   */
  public static void addClass(String name) {
    if(!classes.contains(name))
      classes.addElement(name);
  }

  /** @return the name shown, typed or chosen
   */
  public String getClassName() {
    return getComboBox().getEditor().getItem().toString().trim();
  }

  /** Show the given name; names added since the last call join the list first.
   */
  public void setClassName(String name) {
    for(int i=getComboBox().getItemCount(); i < classes.size(); i++)
      getComboBox().addItem(classes.elementAt(i));

    getComboBox().setSelectedItem(name);
  }

  /** @return the BCEL type of the name shown, e.g. Type.INT for "int", an ArrayType for "int[]"
   */
  public Type getType() {
    return Type.getType(Utility.getSignature(getClassName()));
  }

  private JComboBox getComboBox() {
    if(ivjComboBox == null) {
      try {
	ivjComboBox = new JComboBox(new Vector(classes));
	ivjComboBox.setName("ComboBox");
	ivjComboBox.setEditable(true);
	ivjComboBox.setMaximumRowCount(12);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjComboBox;
  }

  /** Default exception handler
   */
  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  private void initialize() {
    try {
      setName("KnownClasses");
      setLayout(new BorderLayout());
      add(getComboBox(), "Center");
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  public KnownClasses() {
    initialize();
  }
}
