package cck.beans;
import javax.swing.JPanel;
import org.apache.bcel.generic.Type;
public class Parameters extends JPanel {
  public void init(Type[] types) { }
  public void addParameter(String type, String name) { }
  public Type[] getTypes() { return null; }
  public String[] getNames() { return null; }
}
