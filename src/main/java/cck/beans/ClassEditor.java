package cck.beans;

import cck.tree.ClassNode;
import cck.tree.MethodNode;
import cck.tree.TreeNode;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.ConstantClass;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.LocalVariableGen;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.ObjectType;

/**
 * The cck editor of a class: its name, superclass and access flags.
 */
public class ClassEditor extends Panel {
  private static String[] FLAGS = { "public", "final", "abstract", "interface" };

  private ClassNode  cn;
  private ClassGen   cg;
  private JTextField ivjClassName = null;
  private KnownClasses ivjSuperClass = null;
  private JPanel     ivjAccess = null;

  public ClassEditor(ClassNode node) {
    super();
    cn = node;
    cg = node.getClassGen();
    initialize();
  }

  /** @return panel "Access" with one check box per flag in rows of four, named by it and
   * checked where access has the flag
   */
  static JPanel makeAccess(String[] names, int access) {
    JPanel panel = new JPanel();

    panel.setName("Access");
    panel.setLayout(new GridLayout(0, 4));

    for(int i=0; i < names.length; i++) {
      JCheckBox box = new JCheckBox(names[i]);

      box.setName(names[i]);
      box.setSelected((access & flag(names[i])) != 0);
      panel.add(box);
    }

    return panel;
  }

  /** @return access with the flags of the panel's check boxes set as they are checked
   */
  static int getAccess(JPanel panel, int access) {
    Component[] boxes = panel.getComponents();

    for(int i=0; i < boxes.length; i++) {
      int flag = flag(boxes[i].getName());

      if(((JCheckBox)boxes[i]).isSelected())
	access |= flag;
      else
	access &= ~flag;
    }

    return access;
  }

  /** Give lv, if it is the "this" variable of mg, the type of mg's class
   */
  static void retypeThis(MethodGen mg, LocalVariableGen lv) {
    if(!mg.isStatic() && (lv.getIndex() == 0) && lv.getName().equals("this"))
      lv.setType(ObjectType.getInstance(mg.getClassName()));
  }

  private static int flag(String name) {
    for(int i=0; i < Constants.ACCESS_NAMES.length; i++)
      if(Constants.ACCESS_NAMES[i].equals(name))
	return 1 << i;

    return 0;
  }

  /** Add a label and its field as one row of a GridBagLayout; the last row takes the space left
   */
  static void addRow(JPanel panel, String label, Component field, int row, boolean last) {
    JLabel             jlabel = new JLabel(label);
    GridBagConstraints constraintsLabel = new GridBagConstraints();
    GridBagConstraints constraintsField = new GridBagConstraints();

    jlabel.setName(field.getName() + "Label");
    constraintsLabel.gridx  = 0;
    constraintsLabel.gridy  = row;
    constraintsLabel.anchor = GridBagConstraints.NORTHWEST;
    constraintsLabel.insets = new Insets(4, 4, 4, 4);
    panel.add(jlabel, constraintsLabel);

    constraintsField.gridx   = 1;
    constraintsField.gridy   = row;
    constraintsField.fill    = last? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
    constraintsField.anchor  = GridBagConstraints.NORTHWEST;
    constraintsField.weightx = 1.0D;
    constraintsField.weighty = last? 1.0D : 0.0D;
    constraintsField.insets  = new Insets(4, 4, 4, 4);
    panel.add(field, constraintsField);
  }

  private JPanel getAccess() {
    if(ivjAccess == null) {
      try {
	ivjAccess = makeAccess(FLAGS, cg.getAccessFlags());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjAccess;
  }

  private JTextField getClassName() {
    if(ivjClassName == null) {
      try {
	ivjClassName = new JTextField();
	ivjClassName.setName("ClassName");
	ivjClassName.setText(cg.getClassName());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjClassName;
  }

  private KnownClasses getSuperClass() {
    if(ivjSuperClass == null) {
      try {
	ivjSuperClass = new KnownClasses();
	ivjSuperClass.setName("SuperClass");
	ivjSuperClass.setClassName(cg.getSuperclassName());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjSuperClass;
  }

  /** @return the class node this editor belongs to
   */
  public TreeNode getTreeNode() {
    return cn;
  }

  /** Default exception handler
   */
  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  private void initialize() {
    try {
      setName("ClassEditor");
      setLayout(new GridBagLayout());
      addRow(this, "Class name", getClassName(), 0, false);
      addRow(this, "Superclass", getSuperClass(), 1, false);
      addRow(this, "Access", getAccess(), 2, true);
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /** Store name, superclass and access flags into the ClassGen. A renamed class keeps its
   * class entry, which gets the new name, so that the class's code refers to itself still.
   * Its methods get the new class name, and so does the type of their "this" variable.
   */
  public void update() {
    String old_name = cg.getClassName();
    String name     = getClassName().getText().trim();

    if(!name.equals(old_name)) {
      ConstantPoolGen cp = cg.getConstantPool();

      ((ConstantClass)cp.getConstant(cg.getClassNameIndex())).setNameIndex(cp.addUtf8(name.replace('.', '/')));
      cg.setClassNameIndex(cg.getClassNameIndex());

      TreeNode methods = (TreeNode)cn.getChildAt(1);

      for(int i=0; i < methods.getChildCount(); i++) {
	MethodGen          mg  = ((MethodNode)methods.getChildAt(i)).getMethod();
	LocalVariableGen[] lvs = mg.getLocalVariables();

	mg.setClassName(name);

	for(int j=0; j < lvs.length; j++)
	  retypeThis(mg, lvs[j]);
      }
    }

    cg.setSuperclassName(getSuperClass().getClassName());
    cg.setAccessFlags(getAccess(getAccess(), cg.getAccessFlags()));
  }
}
