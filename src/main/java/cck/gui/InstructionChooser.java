package cck.gui;
import cck.beans.Code;
import javax.swing.JDialog;
public class InstructionChooser extends JDialog {
  public static InstructionChooser getInstance(Code code) { return null; }
  public boolean isOk() { return false; }
  public String getClassName() { return null; }
}
