package cck.beans;
import cck.tree.FieldNode;
public class FieldEditor extends Panel {
  public FieldEditor(FieldNode node) { }
}
