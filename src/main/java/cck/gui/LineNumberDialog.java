package cck.gui;
import cck.beans.LineNumbers;
import javax.swing.JDialog;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.LineNumberGen;
public class LineNumberDialog extends JDialog {
  public static LineNumberDialog getInstance(Main main) { return null; }
  public void display(LineNumbers panel, MethodGen mg, LineNumberGen gen) { }
}
