package cck.gui;
import javax.swing.JFileChooser;
public class OpenDialog {
  public OpenDialog(Main main) { }
  public JFileChooser getFileChooser() { return null; }
}
