package cck.tree;

import cck.beans.Code;

import java.awt.Component;

/**
 * The "Code" node below a method; its editor works on the method's MethodGen.
 */
public class CodeNode extends TreeNode {
  private MethodNode mn;

  public CodeNode(MethodNode mn, ClassTree tree) {
    super("Code", tree);
    this.mn = mn;
  }

  protected Component createValue() { return new Code(mn.getMethod(), this); }
}
