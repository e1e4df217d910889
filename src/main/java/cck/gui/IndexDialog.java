package cck.gui;
import cck.beans.Code;
import cck.util.IndexWrapper;
import javax.swing.JDialog;
public class IndexDialog extends JDialog {
  public IndexDialog(Code code, IndexWrapper wrapper) { }
  public boolean isOk() { return false; }
}
