package cck.tree;

import cck.beans.FieldEditor;

import java.awt.Component;

import org.apache.bcel.classfile.Attribute;
import org.apache.bcel.classfile.Field;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.FieldGen;

/**
 * Node of a field. The constructor adds nothing to the class or the tree; update() puts the
 * edited field in place of the old one.
 */
public class FieldNode extends TreeNode {
  private FieldGen fg;
  private ClassGen cg;
  private Field    old_field = null;

  public FieldNode(FieldGen fg, ClassGen cg, ClassTree tree) {
    super(null, tree);
    this.fg = fg;
    this.cg = cg;
  }

  protected Component createValue() { return new FieldEditor(this); }

  public FieldGen getField() { return fg; }

  /** @return the field now in the class, null until a new field is first updated
   */
  public Field getOldField() { return old_field; }

  void setOldField(Field f) { old_field = f; }

  public String toString() { return fg.getName(); }

  public void update() {
    super.update();

    // getField() adds a ConstantValue attribute to fg on every call, so fg's own are put back.
    Attribute[] attributes = fg.getAttributes();
    Field       f          = fg.getField();

    fg.removeAttributes();

    for(int i=0; i < attributes.length; i++)
      fg.addAttribute(attributes[i]);

    if(old_field == null)
      cg.addField(f);
    else
      cg.replaceField(old_field, f);

    old_field = f;
    getClassTree().getmodel().nodeChanged(this);
  }
}
