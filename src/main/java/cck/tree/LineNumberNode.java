package cck.tree;

import cck.beans.LineNumbers;

import java.awt.Component;

/**
 * The "Line numbers" node below a method; its editor works on the method's MethodGen.
 */
public class LineNumberNode extends TreeNode {
  private MethodNode mn;

  public LineNumberNode(MethodNode mn, ClassTree tree) {
    super("Line numbers", tree);
    this.mn = mn;
  }

  protected Component createValue() { return new LineNumbers(mn.getMethod(), this); }
}
