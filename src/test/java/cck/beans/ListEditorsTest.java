/*
 * Drives the local variable, line number and exception handler editors of a method through a Main
 * window. Selecting a child node under a method makes that node's ListPanel the current panel. The
 * test then clicks buttons on that panel and on the singleton dialogs through TestSupport. Most
 * scenarios save the class with the Save As action and parse the written file with BCEL to check
 * the attribute tables. A second, unedited parse of the same compiled file supplies the reference
 * ranges.
 */
package cck.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cck.TestSupport;
import cck.gui.ExceptionDialog;
import cck.gui.LineNumberDialog;
import cck.gui.Main;
import cck.gui.VariableDialog;
import cck.tree.ClassNode;
import cck.tree.MethodNode;
import cck.tree.TreeNode;
import cck.util.ActionFactory;

import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.CodeException;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.LineNumber;
import org.apache.bcel.classfile.LocalVariable;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.InstructionHandle;
import org.junit.Test;

/**
 * The local variable, line number and exception handler editors of a method, each reached by
 * selecting its node below the method, edited through its dialog, saved and read back.
 */
public class ListEditorsTest {
  /**
   * sum gives the editors a loop with locals s and i, safe gives them a single
   * NullPointerException handler, and nothing is abstract, so it has no code and no rows at all.
   */
  private static final String SOURCE =
    "public abstract class Sample {\n" +
    "  public int sum(int n) {\n" +
    "    int s = 0;\n" +
    "    for(int i = 0; i < n; i++)\n" +
    "      s += i;\n" +
    "    return s;\n" +
    "  }\n" +
    "  public int safe(String t) {\n" +
    "    try { return t.length(); } catch(NullPointerException e) { return -1; }\n" +
    "  }\n" +
    "  public abstract void nothing();\n" +
    "}\n";

  /**
   * JUnit creates a new instance for each test method, so each test gets its own Main and its own
   * copy of Sample in the class tree.
   */
  private Main      main = new Main();
  private ClassNode cn;
  private JavaClass original;

  /**
   * The class file is parsed twice: original is never edited and serves as the reference, while
   * the second parse is wrapped in the ClassGen that the tree edits.
   */
  public ListEditorsTest() throws Exception {
    File file = TestSupport.compile("Sample", SOURCE);

    original = new ClassParser(file.getPath()).parse();
    cn       = main.getClassTree().addClass(new ClassGen(new ClassParser(file.getPath()).parse()));
  }

  /**
   * Child 1 of the class node is taken as the node that holds the methods. The first method with
   * the given name is returned, and a missing name fails the test.
   */
  private MethodNode method(String name) {
    TreeNode methods = (TreeNode)cn.getChildAt(1);

    for(int i=0; i < methods.getChildCount(); i++)
      if(((MethodNode)methods.getChildAt(i)).getMethod().getName().equals(name))
	return (MethodNode)methods.getChildAt(i);

    throw new AssertionError("No method " + name);
  }

  /** Selects child i (1 variables, 2 exception handlers, 3 line numbers) of the method. */
  private ListPanel select(String name, int i) {
    TreeNode node = (TreeNode)method(name).getChildAt(i);

    // Selecting the node's path is what makes Main show that node's editor, so the panel is read
    // from getCurrentPanel only after the selection.
    main.getClassTree().setSelectionPath(new TreePath(node.getPath()));
    return (ListPanel)main.getCurrentPanel();
  }

  /**
   * Fails at once with the component's name, rather than later on a null cast, when
   * TestSupport.find returns null.
   */
  private static Object get(Container c, String name) {
    Object o = TestSupport.find(c, name);

    if(o == null)
      throw new AssertionError("No component " + name);

    return o;
  }

  /** The row whose column c shows value, or -1. */
  private static int row(ListPanel panel, int c, Object value) {
    JTable table = panel.getTable();

    // Cells are compared with equals, so callers pass the boxed type that the column holds, such
    // as Integer 77 for a line number.
    for(int r=0; r < table.getRowCount(); r++)
      if(value.equals(table.getValueAt(r, c)))
	return r;

    return -1;
  }

  private static void remove(ListPanel panel, int row) {
    // Only the single row is selected before JButton2 is pressed, and these tests use JButton2 as
    // the Remove button.
    panel.getTable().getSelectionModel().setSelectionInterval(row, row);
    TestSupport.click(panel, "JButton2");
  }

  private InstructionHandle[] handles(String name) {
    // Handles come from the method node's current instruction list, and their positions are the
    // bytecode offsets that the table cells and saved attributes are compared against.
    return method(name).getMethod().getInstructionList().getInstructionHandles();
  }

  private static LocalVariable variable(Method m, String name) {
    // Returns the first entry with that name, or null when none matches; the tests use the null
    // result to confirm a removed variable.
    LocalVariable[] lvs = m.getLocalVariableTable().getLocalVariableTable();

    for(int i=0; i < lvs.length; i++)
      if(lvs[i].getName().equals(name))
	return lvs[i];

    return null;
  }

  private JavaClass saveAs() throws Exception {
    // Each call writes to a fresh temporary directory, so a second save produces a separate file
    // to parse.
    final File file = new File(Files.createTempDirectory("cck").toFile(), "Sample.class");
    // The answer thread picks the file in the chooser that Save As opens, and join waits for it
    // before the file is read back.
    Thread answer = TestSupport.answer(new TestSupport.Reply[] { TestSupport.chooseFile(file) });

    new ActionFactory(main).createAction("Save As", null).execute();
    TestSupport.join(answer);
    return new ClassParser(file.getPath()).parse();
  }

  /** Local variables: New, Edit through the dialog, Remove, Save; the other ranges stay. */
  @Test
  public void variablesNewEditRemoveSaved() throws Exception {
    ListPanel           panel  = select("sum", 1);
    VariableDialog      dialog = VariableDialog.getInstance(null);
    InstructionHandle[] ihs    = handles("sum");

    // The four rows are the locals this, n, s and i.
    assertEquals(4, panel.getTable().getRowCount());
    assertEquals("int", panel.getTable().getValueAt(row(panel, 1, "n"), 0));

    // JButton acts as New here and opens the shared VariableDialog filled with a default name.
    TestSupport.click(panel, "JButton");
    assertTrue(dialog.isShowing());
    assertEquals("new_var", ((JTextField)get(dialog, "NameField")).getText());

    ((JTextField)get(dialog, "NameField")).setText("count");
    ((KnownClasses)get(dialog, "TypeChooser")).setClassName("long");
    ((JTextField)get(dialog, "IndexField")).setText("5");
    ((VariableRange)get(dialog, "Range")).setFromSliderValue(2);
    ((VariableRange)get(dialog, "Range")).setToSliderValue(4);
    // The slider values are instruction indexes: the range starts at ihs[2], and the check on the
    // saved length below shows that it ends where ihs[5] starts, so the instruction at index 4 is
    // included.
    TestSupport.click(dialog, "Ok");
    assertFalse(dialog.isShowing());

    int r = row(panel, 1, "count");
    assertEquals("long", panel.getTable().getValueAt(r, 0));
    // Column 3 holds the start offset, so it must match the position of ihs[2].
    assertEquals(Integer.valueOf(ihs[2].getPosition()), panel.getTable().getValueAt(r, 3));

    // Removing s must take its row out of the table and its entry out of the saved table.
    remove(panel, row(panel, 1, "s"));
    assertEquals(-1, row(panel, 1, "s"));

    Method saved = TestSupport.method(saveAs(), "sum");
    LocalVariable count = variable(saved, "count");

    assertEquals(5, count.getIndex());
    // "J" is the JVM descriptor for long, so the type chosen by name reaches the class file as its
    // signature.
    assertEquals("J", count.getSignature());
    assertEquals(ihs[2].getPosition(), count.getStartPC());
    // The end offset is the start plus the length, and it must equal the position of ihs[5].
    assertEquals(ihs[5].getPosition(), count.getStartPC() + count.getLength());
    assertNull(variable(saved, "s"));

    // The variables left alone keep their ranges, and so do the rows, saved once more.
    LocalVariable i = variable(TestSupport.method(original, "sum"), "i");
    assertEquals(i.getStartPC(), variable(saved, "i").getStartPC());
    assertEquals(i.getLength(), variable(saved, "i").getLength());
    // Saving the class a second time must not shorten the range of i.
    assertEquals(Integer.valueOf(i.getStartPC()), panel.getTable().getValueAt(row(panel, 1, "i"), 3));
    assertEquals(i.getLength(), variable(TestSupport.method(saveAs(), "sum"), "i").getLength());
  }

  /** Saved with its variables editor opened, sum keeps its ranges; a new one covers all the code. */
  @Test
  public void variablesKeepTheLastInstruction() throws Exception {
    // Pressing Ok with the dialog's defaults adds new_var and must leave every existing variable's
    // length unchanged.
    TestSupport.click(select("sum", 1), "JButton");
    TestSupport.click(VariableDialog.getInstance(null), "Ok");

    Method          saved = TestSupport.method(saveAs(), "sum");
    LocalVariable[] lvs   = TestSupport.method(original, "sum").getLocalVariableTable().getLocalVariableTable();

    for(int i=0; i < lvs.length; i++)
      assertEquals(lvs[i].getName(), lvs[i].getLength(), variable(saved, lvs[i].getName()).getLength());

    // A variable created with the default range covers the whole method, so its length equals the
    // byte length of the saved code.
    assertEquals(saved.getCode().getCode().length, variable(saved, "new_var").getLength());
  }

  /** Line numbers: New, Edit through the dialog, Remove, Save. */
  @Test
  public void lineNumbersNewEditRemoveSaved() throws Exception {
    ListPanel           panel  = select("sum", 3);
    LineNumberDialog    dialog = LineNumberDialog.getInstance(null);
    InstructionHandle[] ihs    = handles("sum");
    int                 rows   = panel.getTable().getRowCount();

    assertEquals(Integer.valueOf(3), panel.getTable().getValueAt(0, 0));
    assertEquals(Integer.valueOf(0), panel.getTable().getValueAt(0, 1));

    TestSupport.click(panel, "JButton");
    assertTrue(dialog.isShowing());
    assertEquals("1", ((JTextField)get(dialog, "LineField")).getText());

    ((JTextField)get(dialog, "LineField")).setText("77");
    ((JComboBox)get(dialog, "Instruction")).setSelectedIndex(3);
    // Index 3 of the Instruction combo is expected to stand for ihs[3], whose position must be the
    // new row's offset.
    TestSupport.click(dialog, "Ok");
    assertFalse(dialog.isShowing());
    assertEquals(Integer.valueOf(ihs[3].getPosition()), panel.getTable().getValueAt(row(panel, 0, 77), 1));

    // One row was added and one removed, so the count is back to where it started.
    remove(panel, 0);
    assertEquals(rows, panel.getTable().getRowCount());

    LineNumber[] lines = TestSupport.method(saveAs(), "sum").getLineNumberTable().getLineNumberTable();
    boolean      added = false;

    assertEquals(rows, lines.length);

    for(int l=0; l < lines.length; l++) {
      assertFalse(lines[l].getLineNumber() == 3);
      added |= (lines[l].getLineNumber() == 77) && (lines[l].getStartPC() == ihs[3].getPosition());
    }

    assertTrue(added);
  }

  /** Exception handlers: New, Edit through the dialog, Remove, Save. */
  @Test
  public void exceptionHandlersNewEditRemoveSaved() throws Exception {
    ListPanel           panel  = select("safe", 2);
    ExceptionDialog     dialog = ExceptionDialog.getInstance(null);
    InstructionHandle[] ihs    = handles("safe");

    // safe starts with exactly one handler, the one that catches NullPointerException.
    assertEquals(1, panel.getTable().getRowCount());
    assertEquals("java.lang.NullPointerException", panel.getTable().getValueAt(0, 0).toString());

    TestSupport.click(panel, "JButton");
    assertTrue(dialog.isShowing());
    // The new row is added when the dialog opens; with an empty catch type it is shown as "any
    // exception".
    assertEquals("any exception", panel.getTable().getValueAt(1, 0));
    assertEquals("", ((KnownClasses)get(dialog, "CatchType")).getClassName());

    ((KnownClasses)get(dialog, "CatchType")).setClassName("java.lang.IllegalStateException");
    ((VariableRange)get(dialog, "Range")).setToSliderValue(1);
    ((JComboBox)get(dialog, "Handler")).setSelectedIndex(ihs.length - 1);
    // With the range ending at instruction 1, the saved end offset is the first byte after ihs[1],
    // its position plus its length, because the class file stores the end as exclusive.
    TestSupport.click(dialog, "Ok");
    assertFalse(dialog.isShowing());
    assertEquals("java.lang.IllegalStateException", panel.getTable().getValueAt(1, 0).toString());

    // Removing the original NullPointerException handler leaves only the new one to check after
    // saving.
    remove(panel, 0);

    JavaClass       jc  = saveAs();
    CodeException[] ces = TestSupport.method(jc, "safe").getCode().getExceptionTable();

    assertEquals(1, ces.length);
    assertEquals("java.lang.IllegalStateException",
		 jc.getConstantPool().getConstantString(ces[0].getCatchType(), (byte)7).replace('/', '.'));
    assertEquals(0, ces[0].getStartPC());
    assertEquals(ihs[1].getPosition() + ihs[1].getInstruction().getLength(), ces[0].getEndPC());
    assertEquals(ihs[ihs.length - 1].getPosition(), ces[0].getHandlerPC());
  }

  /** Compute counts a handler made through the dialog; at sum's first instruction it needs 3. */
  @Test
  public void computeCountsNewHandler() throws Exception {
    // Child 2 of sum is its exception handler list; a handler is added with the dialog's default
    // values.
    TestSupport.click(select("sum", 2), "JButton");
    TestSupport.click(ExceptionDialog.getInstance(null), "Ok");

    // Child 0 of the method is the Code node, and its value is the Code panel with the MaxStack
    // field and, as JButton1, the button that computes it.
    Code code = (Code)((TreeNode)method("sum").getChildAt(0)).getValue();

    TestSupport.click(code, "JButton1");
    assertEquals("3", ((JTextField)get(code, "MaxStack")).getText());
  }

  /** An empty number field: OK prints nothing and leaves the dialog open. */
  @Test
  public void emptyNumberRefused() throws Exception {
    // The dialogs and fields are paired by index; select("sum", 2*i + 1) picks child 1 and then
    // child 3, which are the variables and then the line numbers, in the same order.
    JDialog[]             dialogs = { VariableDialog.getInstance(null), LineNumberDialog.getInstance(null) };
    String[]              fields  = { "IndexField", "LineField" };
    PrintStream           out     = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();

    // System.out is captured so that anything printed while handling the empty field shows up, and
    // the finally block restores it even when an assertion fails.
    System.setOut(new PrintStream(printed));

    try {
      for(int i=0; i < 2; i++) {
	TestSupport.click(select("sum", 2*i + 1), "JButton");
	((JTextField)get(dialogs[i], fields[i])).setText("");
	TestSupport.click(dialogs[i], "Ok");
	// Ok must leave the dialog open; Cancel then closes it so that the next round starts with no
	// dialog showing.
	assertTrue(dialogs[i].isShowing());
	TestSupport.click(dialogs[i], "Cancel");
      }
    } finally {
      System.setOut(out);
    }

    assertEquals("", printed.toString());
  }

  /** New does nothing on an abstract method, and another node hides the dialogs. */
  @Test
  public void abstractNewAndOtherNodeHidesDialogs() throws Exception {
    // For each of the three children of the abstract method, New must add no row.
    for(int i=1; i <= 3; i++) {
      ListPanel panel = select("nothing", i);

      TestSupport.click(panel, "JButton");
      assertEquals(0, panel.getTable().getRowCount());
    }

    assertFalse(VariableDialog.getInstance(null).isShowing());
    assertFalse(LineNumberDialog.getInstance(null).isShowing());
    assertFalse(ExceptionDialog.getInstance(null).isShowing());

    // The dialogs are ordered to match child i: 1 is variables, 2 is exception handlers, 3 is line
    // numbers.
    JDialog[] dialogs = { VariableDialog.getInstance(null), ExceptionDialog.getInstance(null),
			  LineNumberDialog.getInstance(null) };

    for(int i=1; i <= 3; i++) {
      ListPanel panel = select("safe", i);

      // With the first row selected, JButton1 acts as Edit and opens that list's dialog.
      panel.getTable().getSelectionModel().setSelectionInterval(0, 0);
      TestSupport.click(panel, "JButton1");
      assertTrue(dialogs[i - 1].isShowing());

      // Selecting a node outside the list, here the sum method itself, must hide the open dialog.
      main.getClassTree().setSelectionPath(new TreePath(method("sum").getPath()));
      assertFalse(dialogs[i - 1].isShowing());
    }
  }
}
