package cck.tree;
public class LineNumberNode extends TreeNode {
  public LineNumberNode(MethodNode mn, ClassTree tree) { super(null, tree); }
}
