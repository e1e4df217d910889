package cck.beans;
import cck.tree.MethodNode;
public class MethodEditor extends Panel {
  public MethodEditor(MethodNode node) { }
}
