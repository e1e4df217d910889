package cck.gui;
import cck.beans.Code;
import cck.util.InvokeWrapper;
import javax.swing.JDialog;
public class InvokeDialog extends JDialog {
  public InvokeDialog(Code code, InvokeWrapper wrapper) { }
  public boolean isOk() { return false; }
}
