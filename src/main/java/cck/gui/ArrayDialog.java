package cck.gui;
import cck.beans.Code;
import cck.util.ArrayWrapper;
import javax.swing.JDialog;
public class ArrayDialog extends JDialog {
  public ArrayDialog(Code code, ArrayWrapper wrapper) { }
  public boolean isOk() { return false; }
}
