package cck.gui;
import javax.swing.JDialog;
public class FindDialog extends JDialog {
  public FindDialog(Main main) { super(main); }
}
