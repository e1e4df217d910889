package cck.gui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.generic.ClassGen;

/**
 * Opens class files into the class tree; its file chooser serves Save too.
 */
public class OpenDialog {
  private Main         main;
  private JFileChooser ivjFileChooser = null;

  public OpenDialog(Main main) {
    this.main = main;
  }

  /** @return the one chooser for .class files
   */
  public JFileChooser getFileChooser() {
    if(ivjFileChooser == null) {
      try {
	ivjFileChooser = new JFileChooser();
	ivjFileChooser.setName("FileChooser");
	ivjFileChooser.setFileFilter(new FileNameExtensionFilter("Class files (*.class)", new String[] { "class" }));
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjFileChooser;
  }

  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  /** Let the user choose a class file and open it.
   */
  public void open() {
    if(getFileChooser().showOpenDialog(main) == JFileChooser.APPROVE_OPTION)
      open(getFileChooser().getSelectedFile());
  }

  /** Add the class in the file to the tree and record where it came from.
   */
  public void open(File file) {
    try {
      String    path = file.getCanonicalPath();
      JavaClass jc   = new ClassParser(path).parse();
      ClassGen  cg   = new ClassGen(jc);

      main.getClassTree().addClass(cg);
      main.getClassTree().addPath(cg.getClassName(), path);
    } catch(Exception e) {
      JOptionPane.showMessageDialog(main, e, "Open error", JOptionPane.ERROR_MESSAGE);
    }
  }
}
