package cck.gui;
import cck.beans.Code;
import cck.util.FieldWrapper;
import javax.swing.JDialog;
public class FieldDialog extends JDialog {
  public FieldDialog(Code code, FieldWrapper wrapper) { }
  public boolean isOk() { return false; }
}
