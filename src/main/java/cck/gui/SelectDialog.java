package cck.gui;
import cck.beans.Code;
import cck.util.SelectWrapper;
import javax.swing.JDialog;
import org.apache.bcel.generic.MethodGen;
public class SelectDialog extends JDialog {
  public SelectDialog(Code code, MethodGen mg, SelectWrapper wrapper) { }
  public boolean isOk() { return false; }
}
