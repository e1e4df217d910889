package cck.tree;

import cck.beans.MethodEditor;

import java.awt.Component;

import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.Type;

/**
 * Node of a method; its children (Code, Local variables, Exception handlers, Line numbers) are
 * added by the caller. update() puts the edited method in place of the old one.
 */
public class MethodNode extends TreeNode {
  private MethodGen mg;
  private ClassGen  cg;
  private Method    old_method = null;

  public MethodNode(MethodGen mg, ClassGen cg, ClassTree tree) {
    super(null, tree);
    this.mg = mg;
    this.cg = cg;
  }

  protected Component createValue() { return new MethodEditor(this); }

  public MethodGen getMethod() { return mg; }

  /** @return the method now in the class, null until a new method is first updated
   */
  public Method getOldMethod() { return old_method; }

  void setOldMethod(Method m) { old_method = m; }

  /** @return name and argument types, e.g. "main(java.lang.String[])"
   */
  public String toString() {
    Type[]       args = mg.getArgumentTypes();
    StringBuffer buf  = new StringBuffer(mg.getName() + "(");

    for(int i=0; i < args.length; i++)
      buf.append(((i > 0)? ", " : "") + args[i]);

    return buf.append(")").toString();
  }

  public void update() {
    // The code, variables, handlers and line numbers go into mg first.
    for(int i=0; i < getChildCount(); i++)
      ((TreeNode)getChildAt(i)).update();

    super.update();

    Method m = mg.getMethod();

    if(old_method == null)
      cg.addMethod(m);
    else
      cg.replaceMethod(old_method, m);

    old_method = m;
    getClassTree().getmodel().nodeChanged(this);
  }
}
