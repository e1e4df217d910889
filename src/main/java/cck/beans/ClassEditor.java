package cck.beans;
import cck.tree.ClassNode;
public class ClassEditor extends Panel {
  public ClassEditor(ClassNode node) { }
}
