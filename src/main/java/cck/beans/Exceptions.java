package cck.beans;
import cck.tree.ExceptionNode;
import org.apache.bcel.generic.MethodGen;
public class Exceptions extends ListPanel {
  public Exceptions(MethodGen mg, ExceptionNode node) { }
}
