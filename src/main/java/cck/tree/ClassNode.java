package cck.tree;
import org.apache.bcel.generic.ClassGen;
public class ClassNode extends TreeNode {
  public ClassNode(ClassGen cg, ClassTree tree) { super(null, tree); }
  public ClassGen getClassGen() { return null; }
}
