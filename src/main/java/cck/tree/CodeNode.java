package cck.tree;
public class CodeNode extends TreeNode {
  public CodeNode(MethodNode mn, ClassTree tree) { super(null, tree); }
}
