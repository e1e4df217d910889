package cck.gui;
import cck.beans.Code;
import cck.util.BranchWrapper;
import javax.swing.JDialog;
import org.apache.bcel.generic.MethodGen;
public class BranchDialog extends JDialog {
  public BranchDialog(Code code, MethodGen mg, BranchWrapper wrapper) { }
  public boolean isOk() { return false; }
}
