package cck.tree;

import cck.beans.Variables;

import java.awt.Component;

/**
 * The "Local variables" node below a method; its editor works on the method's MethodGen.
 */
public class VariableNode extends TreeNode {
  private MethodNode mn;

  public VariableNode(MethodNode mn, ClassTree tree) {
    super("Local variables", tree);
    this.mn = mn;
  }

  protected Component createValue() { return new Variables(mn.getMethod(), this); }
}
