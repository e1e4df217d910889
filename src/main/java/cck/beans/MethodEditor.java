package cck.beans;

import cck.tree.MethodNode;
import cck.tree.TreeNode;

import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.LocalVariableGen;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.Type;

/**
 * The cck editor of a method: its name, return type, access flags and parameters.
 */
public class MethodEditor extends Panel {
  private static String[] FLAGS = {
    "public", "private", "protected", "static", "final", "synchronized", "native", "abstract"
  };

  private MethodNode mn;
  private MethodGen  mg;
  private JTextField ivjMethodName = null;
  private KnownClasses ivjReturnType = null;
  private JPanel     ivjAccess = null;
  private Parameters ivjParameters = null;

  public MethodEditor(MethodNode node) {
    super();
    mn = node;
    mg = node.getMethod();
    initialize();
  }

  /** @return the local variable holding the parameter in the given slot (the first to start), or null
   */
  private LocalVariableGen getArgument(int slot) {
    LocalVariableGen[] lvs = mg.getLocalVariables();
    InstructionList    il  = mg.getInstructionList();

    for(InstructionHandle ih = (il != null)? il.getStart() : null; ih != null; ih = ih.getNext())
      for(int i=0; i < lvs.length; i++)
	if((lvs[i].getIndex() == slot) && (lvs[i].getStart() == ih))
	  return lvs[i];

    return null;
  }

  private JPanel getAccess() {
    if(ivjAccess == null) {
      try {
	ivjAccess = ClassEditor.makeAccess(FLAGS, mg.getAccessFlags());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjAccess;
  }

  private JTextField getMethodName() {
    if(ivjMethodName == null) {
      try {
	ivjMethodName = new JTextField();
	ivjMethodName.setName("MethodName");
	ivjMethodName.setText(mg.getName());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjMethodName;
  }

  /** The rows show the parameters' names as the local variable table has them, where it has
   * them.
   */
  private Parameters getParameters() {
    if(ivjParameters == null) {
      try {
	ivjParameters = new Parameters();
	ivjParameters.setName("Parameters");

	Type[] types = mg.getArgumentTypes();
	int    slot  = mg.isStatic()? 0 : 1;

	for(int i=0; i < types.length; i++) {
	  LocalVariableGen lv = getArgument(slot);

	  ivjParameters.addParameter(types[i].toString(),
				     (lv != null)? lv.getName() : mg.getArgumentName(i));
	  slot += types[i].getSize();
	}
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjParameters;
  }

  private KnownClasses getReturnType() {
    if(ivjReturnType == null) {
      try {
	ivjReturnType = new KnownClasses();
	ivjReturnType.setName("ReturnType");
	ivjReturnType.setClassName(mg.getReturnType().toString());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjReturnType;
  }

  /** @return the method node this editor belongs to
   */
  public TreeNode getTreeNode() {
    return mn;
  }

  /** Default exception handler
   */
  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  private void initialize() {
    try {
      setName("MethodEditor");
      setLayout(new GridBagLayout());
      ClassEditor.addRow(this, "Name", getMethodName(), 0, false);
      ClassEditor.addRow(this, "Return type", getReturnType(), 1, false);
      ClassEditor.addRow(this, "Access", getAccess(), 2, false);
      ClassEditor.addRow(this, "Parameters", getParameters(), 3, true);
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /** Store name, return type, access flags and parameters into the MethodGen. A method with
   * code keeps its parameters' names in its local variables, where the class file has them.
   * Slot 0 holds "this" in an instance method; a static method with no parameter has none.
   */
  public void update() {
    Type[]          types = getParameters().getTypes();
    String[]        names = getParameters().getNames();
    InstructionList il    = mg.getInstructionList();

    mg.setName(getMethodName().getText().trim());
    mg.setReturnType(getReturnType().getType());
    mg.setAccessFlags(ClassEditor.getAccess(getAccess(), mg.getAccessFlags()));
    mg.setArgumentTypes(types);
    mg.setArgumentNames(names);

    LocalVariableGen first = getArgument(0);

    if((first != null) && !mg.isStatic()) {
      first.setName("this");
      ClassEditor.retypeThis(mg, first);
    } else if((first != null) && (types.length == 0) && first.getName().equals("this"))
      mg.removeLocalVariable(first);

    int slot = mg.isStatic()? 0 : 1;

    for(int i=0; i < types.length; i++) {
      LocalVariableGen lv = getArgument(slot);

      if(lv != null) {
	lv.setName(names[i]);
	lv.setType(types[i]);
	lv.setStart(il.getStart());
      } else if(il != null)
	mg.addLocalVariable(names[i], types[i], slot, il.getStart(), null);

      slot += types[i].getSize();
    }
  }
}
