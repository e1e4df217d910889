package cck.beans;

import cck.tree.TreeNode;

import javax.swing.JPanel;

/**
 * Base of the editor panels shown for a tree node.
 */
public class Panel extends JPanel {
  /** @return the tree node this panel edits, or null
   */
  public TreeNode getTreeNode() { return null; }

  /** Store what the panel shows into the generator it edits.
   */
  public void update() { }
}
