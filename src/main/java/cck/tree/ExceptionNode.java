package cck.tree;
public class ExceptionNode extends TreeNode {
  public ExceptionNode(MethodNode mn, ClassTree tree) { super(null, tree); }
}
