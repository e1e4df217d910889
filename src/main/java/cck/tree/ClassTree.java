package cck.tree;

import cck.beans.KnownClasses;
import cck.gui.Main;

import java.awt.Dialog;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.bcel.classfile.Field;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.FieldGen;
import org.apache.bcel.generic.MethodGen;

/**
 * The tree of classes below an invisible root. Selecting a node shows its editor in Main.
 */
public class ClassTree extends JTree {
  private Main             main;
  private DefaultTreeModel ivjmodel = null;
  /** Class name -> file the class was read from or saved to */
  private Hashtable        paths    = new Hashtable();
  /** Shared dialogs of the editors, hidden when the selection changes */
  private Vector           dialogs  = new Vector();

  public ClassTree(Main main) {
    this.main = main;
    initialize();
  }

  /** Add a class node with a node for every field and method of cg, and select it.
   */
  public ClassNode addClass(ClassGen cg) {
    ClassNode cn   = new ClassNode(cg, this);
    TreeNode  root = (TreeNode)getmodel().getRoot();

    cn.add(new TreeNode("Fields", this));
    cn.add(new TreeNode("Methods", this));
    getmodel().insertNodeInto(cn, root, root.getChildCount());

    Field[]  fields  = cg.getFields();
    Method[] methods = cg.getMethods();

    for(int i=0; i < fields.length; i++)
      addFieldAt(cn, fields[i], i);

    for(int i=0; i < methods.length; i++)
      addMethodAt(cn, methods[i], i);

    KnownClasses.addClass(cg.getClassName());

    TreePath path = new TreePath(cn.getPath());
    expandPath(path);
    scrollPathToVisible(path);
    setSelectionPath(path);
    return cn;
  }

  /** Remember a shared dialog once.
   */
  public void addDialog(Dialog d) {
    if(!dialogs.contains(d))
      dialogs.add(d);
  }

  /** Add a node at index i of the fields folder for the field f, which is in the class already.
   */
  public FieldNode addFieldAt(ClassNode cn, Field f, int i) {
    ClassGen  cg = cn.getClassGen();
    FieldNode fn = new FieldNode(new FieldGen(f, cg.getConstantPool()), cg, this);

    fn.setOldField(f);
    getmodel().insertNodeInto(fn, (TreeNode)cn.getChildAt(0), i);
    return fn;
  }

  /** Add a node at index i of the methods folder for the method m, which is in the class already.
   */
  public MethodNode addMethodAt(ClassNode cn, Method m, int i) {
    ClassGen   cg = cn.getClassGen();
    MethodNode mn = new MethodNode(new MethodGen(m, cg.getClassName(), cg.getConstantPool()), cg, this);

    mn.setOldMethod(m);
    mn.add(new CodeNode(mn, this));
    mn.add(new VariableNode(mn, this));
    mn.add(new ExceptionNode(mn, this));
    mn.add(new LineNumberNode(mn, this));
    getmodel().insertNodeInto(mn, (TreeNode)cn.getChildAt(1), i);
    return mn;
  }

  public void addPath(String name, String path) { paths.put(name, path); }

  /** @return the selected node or null
   */
  public TreeNode getCurrentNode() {
    TreePath path = getSelectionPath();

    return (path == null)? null : (TreeNode)path.getLastPathComponent();
  }

  public Main getMain() { return main; }

  public DefaultTreeModel getmodel() {
    if(ivjmodel == null)
      ivjmodel = new DefaultTreeModel(new TreeNode("Classes", this));

    return ivjmodel;
  }

  public String getPath(String name) { return (String)paths.get(name); }

  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  private void initialize() {
    setName("ClassTree");
    setModel(getmodel());
    setRootVisible(false);
    setShowsRootHandles(true);
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
	try {
	  selectionChanged();
	} catch(Throwable exception) {
	  handleException(exception);
	}
      }
    });
  }

  public void removeNode(TreeNode node) { getmodel().removeNodeFromParent(node); }

  /** Hide the shared dialogs and show the editor of the selected node.
   */
  private void selectionChanged() {
    for(int i=0; i < dialogs.size(); i++)
      ((Dialog)dialogs.get(i)).setVisible(false);

    TreeNode node = getCurrentNode();

    if((node == null) || !node.hasValue())
      main.displayEmpty();
    else
      main.display(node);
  }
}
