package cck.tree;
public class VariableNode extends TreeNode {
  public VariableNode(MethodNode mn, ClassTree tree) { super(null, tree); }
}
