package cck.gui;
import cck.beans.Code;
import cck.util.ConstantWrapper;
import javax.swing.JDialog;
public class ConstantDialog extends JDialog {
  public ConstantDialog(Code code, ConstantWrapper wrapper) { }
  public boolean isOk() { return false; }
}
