package cck.gui;
import cck.beans.Exceptions;
import javax.swing.JDialog;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.CodeExceptionGen;
public class ExceptionDialog extends JDialog {
  public static ExceptionDialog getInstance(Main main) { return null; }
  public void display(Exceptions panel, MethodGen mg, CodeExceptionGen gen) { }
}
