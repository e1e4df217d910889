package cck.tree;
import org.apache.bcel.classfile.Field;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.FieldGen;
public class FieldNode extends TreeNode {
  public FieldNode(FieldGen fg, ClassGen cg, ClassTree tree) { super(null, tree); }
  public FieldGen getField() { return null; }
  public Field getOldField() { return null; }
}
