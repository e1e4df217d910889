package cck.tree;

import cck.beans.ClassEditor;

import java.awt.Component;

import org.apache.bcel.generic.ClassGen;

/**
 * Node of a class; child 0 is the "Fields" folder, child 1 the "Methods" folder.
 */
public class ClassNode extends TreeNode {
  private ClassGen cg;

  public ClassNode(ClassGen cg, ClassTree tree) {
    super(null, tree);
    this.cg = cg;
  }

  protected Component createValue() { return new ClassEditor(this); }

  public ClassGen getClassGen() { return cg; }

  public String toString() { return cg.getClassName(); }

  /** Store the edits of the class, of every field and of every method.
   */
  public void update() {
    super.update();

    for(int i=0; i < getChildCount(); i++) {
      TreeNode folder = (TreeNode)getChildAt(i);

      for(int j=0; j < folder.getChildCount(); j++)
	((TreeNode)folder.getChildAt(j)).update();
    }

    getClassTree().getmodel().nodeChanged(this);
  }
}
