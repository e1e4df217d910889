package cck.tree;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.MethodGen;
public class MethodNode extends TreeNode {
  public MethodNode(MethodGen mg, ClassGen cg, ClassTree tree) { super(null, tree); }
  public MethodGen getMethod() { return null; }
  public Method getOldMethod() { return null; }
}
