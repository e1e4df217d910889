package cck.tree;

import cck.beans.Exceptions;

import java.awt.Component;

/**
 * The "Exception handlers" node below a method; its editor works on the method's MethodGen.
 */
public class ExceptionNode extends TreeNode {
  private MethodNode mn;

  public ExceptionNode(MethodNode mn, ClassTree tree) {
    super("Exception handlers", tree);
    this.mn = mn;
  }

  protected Component createValue() { return new Exceptions(mn.getMethod(), this); }
}
