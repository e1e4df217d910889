package cck.tree;
import cck.gui.Main;
import java.awt.Dialog;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import org.apache.bcel.classfile.Field;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.ClassGen;
public class ClassTree extends JTree {
  public ClassTree(Main main) { }
  public Main getMain() { return null; }
  public DefaultTreeModel getmodel() { return null; }
  public TreeNode getCurrentNode() { return null; }
  public ClassNode addClass(ClassGen cg) { return null; }
  public FieldNode addFieldAt(ClassNode cn, Field f, int i) { return null; }
  public MethodNode addMethodAt(ClassNode cn, Method m, int i) { return null; }
  public void removeNode(TreeNode node) { }
  public String getPath(String name) { return null; }
  public void addPath(String name, String path) { }
  public void addDialog(Dialog d) { }
}
