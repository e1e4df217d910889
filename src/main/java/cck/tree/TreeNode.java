package cck.tree;

import cck.beans.Panel;

import java.awt.Component;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node of the class tree. The label is what the tree shows and what Find matches; the value is
 * the editor shown when the node is selected, made on first use. Plain TreeNodes (the root and
 * the "Fields" and "Methods" folders) have no editor.
 */
public class TreeNode extends DefaultMutableTreeNode {
  private ClassTree tree;
  private Component value = null;

  public TreeNode(Object label, ClassTree tree) {
    super(label);
    this.tree = tree;
  }

  public ClassTree getClassTree() { return tree; }

  /** @return the class node this node lies in, or null
   */
  public ClassNode getClassNode() {
    javax.swing.tree.TreeNode node = this;

    while((node != null) && !(node instanceof ClassNode))
      node = node.getParent();

    return (ClassNode)node;
  }

  public boolean hasValue() { return getValue() != null; }

  /** @return the editor of this node, made on first use
   */
  public Component getValue() {
    if(value == null)
      value = createValue();

    return value;
  }

  /** Make the editor; nodes without one return null.
   */
  protected Component createValue() { return null; }

  /** Store the edits of the editor, if it was made, into the generator it edits.
   */
  public void update() {
    if(value != null)
      ((Panel)value).update();
  }
}
