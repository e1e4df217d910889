package cck.tree;
import java.awt.Component;
import javax.swing.tree.DefaultMutableTreeNode;
public class TreeNode extends DefaultMutableTreeNode {
  public TreeNode(Object label, ClassTree tree) { super(label); }
  public ClassTree getClassTree() { return null; }
  public ClassNode getClassNode() { return null; }
  public boolean hasValue() { return false; }
  public Component getValue() { return null; }
  public void update() { }
}
