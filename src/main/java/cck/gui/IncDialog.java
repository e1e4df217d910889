package cck.gui;
import cck.beans.Code;
import cck.util.IncWrapper;
import javax.swing.JDialog;
public class IncDialog extends JDialog {
  public IncDialog(Code code, IncWrapper wrapper) { }
  public boolean isOk() { return false; }
}
