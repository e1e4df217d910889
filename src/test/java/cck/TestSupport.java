package cck;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;

/**
 * Shared by the GUI tests: finds components by name, answers modal dialogs from another thread,
 * and compiles small classes with the machine's javac.
 */
public class TestSupport {
  /**
   * One answer to a window that a test expects to open: fill() sets its fields on the event
   * thread, then the button with the given name (or text) is pressed; a null button presses none.
   */
  public static class Reply {
    Class  type;
    String button;

    public Reply(Class type, String button) {
      this.type   = type;
      this.button = button;
    }

    public void fill(Window w) throws Exception { }
  }

  /** Finds the component with the given name (or button text) below c, or null. */
  public static Component find(Container c, String name) {
    Component[] all = c.getComponents();

    for(int i=0; i < all.length; i++) {
      if(name.equals(all[i].getName()) ||
	 ((all[i] instanceof AbstractButton) && name.equals(((AbstractButton)all[i]).getText())))
	return all[i];

      if(all[i] instanceof Container) {
	Component found = find((Container)all[i], name);

	if(found != null)
	  return found;
      }
    }

    return null;
  }

  /** Presses the button with the given name or text below c. */
  public static void click(Container c, String name) {
    AbstractButton b = (AbstractButton)find(c, name);

    if(b == null)
      throw new AssertionError("No button " + name);

    b.doClick();
  }

  /** The window of the given type that is showing now, waiting up to ten seconds for it. */
  public static Window showing(Class type) throws InterruptedException {
    for(int t=0; t < 200; t++) {
      Window[] windows = Window.getWindows();

      for(int i=0; i < windows.length; i++)
	if(type.isInstance(windows[i]) && windows[i].isShowing())
	  return windows[i];

      Thread.sleep(50);
    }

    throw new AssertionError("No window " + type.getName() + " showed");
  }

  /**
   * Answers the windows in the order given, from a thread of its own; join() reports its failure.
   */
  public static Thread answer(final Reply[] replies) {
    final Throwable[] failure = new Throwable[1];
    Thread thread = new Thread() {
      public void run() {
	try {
	  for(int i=0; i < replies.length; i++) {
	    final Reply  reply  = replies[i];
	    final Window window = showing(reply.type);

	    SwingUtilities.invokeAndWait(new Runnable() {
	      public void run() {
		try {
		  reply.fill(window);

		  if(reply.button != null)
		    click(window, reply.button);
		} catch(Exception e) {
		  throw new RuntimeException(e);
		}
	      }
	    });
	  }
	} catch(Throwable e) {
	  failure[0] = e;
	  Window[] windows = Window.getWindows();

	  // A window left open would block the test for good.
	  for(int i=0; i < windows.length; i++)
	    if(windows[i] instanceof java.awt.Dialog)
	      windows[i].setVisible(false);
	}
      }

      public String toString() { return (failure[0] == null)? "" : failure[0].toString(); }
    };

    thread.setDaemon(true);
    thread.start();
    return thread;
  }

  /** Answers the open or save dialog with the given file. */
  public static Reply chooseFile(final File file) {
    return new Reply(JDialog.class, null) {
      public void fill(Window w) {
	JFileChooser chooser = (JFileChooser)find(w, "FileChooser");

	chooser.setSelectedFile(file);
	chooser.approveSelection();
      }
    };
  }

  /** @return the method of jc with the given name */
  public static Method method(JavaClass jc, String name) {
    Method[] methods = jc.getMethods();

    for(int i=0; i < methods.length; i++)
      if(methods[i].getName().equals(name))
	return methods[i];

    throw new AssertionError("No method " + name);
  }

  /** Waits for an answering thread and fails the test where it failed. */
  public static void join(Thread thread) throws InterruptedException {
    thread.join(20000);

    if(thread.isAlive())
      throw new AssertionError("Dialogs still open");

    if(thread.toString().length() > 0)
      throw new AssertionError(thread.toString());
  }

  /** Compiles one class (with -g) into a new folder and returns its class file. */
  public static File compile(String className, String source) throws Exception {
    File dir = Files.createTempDirectory("cck").toFile();
    File src = new File(dir, className + ".java");

    Files.write(src.toPath(), source.getBytes("UTF-8"));

    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();

    if(javac.run(null, null, null, "-g", "-d", dir.getPath(), src.getPath()) != 0)
      throw new AssertionError("javac failed on " + className);

    return new File(dir, className + ".class");
  }
}
