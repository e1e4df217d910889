package cck.gui;
import cck.beans.Variables;
import javax.swing.JDialog;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.LocalVariableGen;
public class VariableDialog extends JDialog {
  public static VariableDialog getInstance(Main main) { return null; }
  public void display(Variables panel, MethodGen mg, LocalVariableGen gen) { }
}
