package cck.gui;
import cck.beans.Code;
import cck.util.ClassWrapper;
import javax.swing.JDialog;
public class ClassDialog extends JDialog {
  public ClassDialog(Code code, ClassWrapper wrapper) { }
  public boolean isOk() { return false; }
}
