package cck.beans;
import javax.swing.JPanel;
import org.apache.bcel.generic.Type;
public class KnownClasses extends JPanel {
  public static void addClass(String name) { }
  public String getClassName() { return null; }
  public void setClassName(String name) { }
  public Type getType() { return null; }
}
