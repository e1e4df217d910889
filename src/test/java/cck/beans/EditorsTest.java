/*
 * Covers the class, field and method editors, each reached by selecting its node in the class tree
 * through select. The changes are typed into named components found with get. saveAs writes the
 * class through the Save As dialog. Most tests then parse the saved file with BCEL to check its
 * local variable table, and some also run javap or load the class.
 */
package cck.beans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cck.TestSupport;
import cck.gui.InstructionChooser;
import cck.gui.Main;
import cck.tree.ClassNode;
import cck.tree.TreeNode;
import cck.util.ActionFactory;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.LocalVariableTable;
import org.apache.bcel.generic.Type;
import org.junit.Test;

/**
 * The class, field and method editors, each reached by selecting its node in the class tree.
 */
public class EditorsTest {
  private Main          main    = new Main();
  /**
   * Menu actions are created against the same Main, so they work on its class tree.
   */
  private ActionFactory actions = new ActionFactory(main);

  /**
   * Selecting a node swaps in its editor, which becomes the current panel.
   */
  private Panel select(TreeNode node) {
    main.getClassTree().setSelectionPath(new TreePath(node.getPath()));
    return main.getCurrentPanel();
  }

  /**
   * Fails with the component's name when no component of that name exists, instead of a later cast
   * or null error.
   */
  private static Component get(Panel editor, String name) {
    Component c = TestSupport.find(editor, name);

    assertNotNull(name, c);
    return c;
  }

  private static String text(Panel editor, String name) {
    return ((JTextField)get(editor, name)).getText();
  }

  private static boolean checked(Panel editor, String flag) {
    return ((JCheckBox)get(editor, flag)).isSelected();
  }

  /**
   * Each call uses a new temporary directory, so files from earlier calls never collide. The
   * answer thread picks the file in the chooser.
   */
  private File saveAs(String name) throws Exception {
    final File file = new File(Files.createTempDirectory("cck").toFile(), name + ".class");
    Thread answer = TestSupport.answer(new TestSupport.Reply[] { TestSupport.chooseFile(file) });

    actions.createAction("Save As", null).execute();
    TestSupport.join(answer);
    return file;
  }

  /** As a new user does it: new class, field and method edited, saved, read back. */
  @Test
  public void newClassFieldAndMethodEditedAndSaved() throws Exception {
    actions.createAction("New Class", null).execute();

    ClassNode cn     = (ClassNode)main.getClassTree().getCurrentNode();
    Panel     editor = main.getCurrentPanel();

    // A new class selects itself, and its editor is bound to that node.
    assertSame(cn, editor.getTreeNode());
    ((JTextField)get(editor, "ClassName")).setText("Hello");
    ((KnownClasses)get(editor, "SuperClass")).setClassName("java.lang.Object");

    actions.createAction("New Field", null).execute();
    editor = main.getCurrentPanel();
    ((JTextField)get(editor, "FieldName")).setText("count");
    ((KnownClasses)get(editor, "FieldType")).setClassName("long");
    ((JCheckBox)get(editor, "public")).setSelected(false);
    ((JCheckBox)get(editor, "private")).setSelected(true);
    ((JCheckBox)get(editor, "static")).setSelected(true);

    actions.createAction("New Method", null).execute();
    editor = main.getCurrentPanel();
    ((JTextField)get(editor, "MethodName")).setText("twice");
    ((KnownClasses)get(editor, "ReturnType")).setClassName("int");
    ((Parameters)get(editor, "Parameters")).addParameter("int", "a");
    ((Parameters)get(editor, "Parameters")).addParameter("java.lang.String", "s");

    File         file  = saveAs("Hello");
    StringWriter javap = new StringWriter();

    // Runs the JDK's javap in-process with -p, so the private field is listed too.
    java.util.spi.ToolProvider.findFirst("javap").get()
      .run(new PrintWriter(javap), new PrintWriter(javap), "-p", file.getPath());
    // endsWith leaves aside whatever javap prints before the class body.
    assertTrue(javap.toString(), javap.toString().endsWith("public class Hello {\n" +
      "  private static long count;\n  public Hello();\n  public int twice(int, java.lang.String);\n}\n"));

    // The names of the parameters and the type of "this" are in the local variable table.
    LocalVariableTable lvt = TestSupport.method(new ClassParser(file.getPath()).parse(), "twice")
      .getLocalVariableTable();

    // Slot 0 of an instance method is this, typed by the class name set in the editor. The
    // parameters follow in slots 1 and 2.
    assertEquals("LHello;", lvt.getLocalVariable(0, 0).getSignature());
    assertEquals("a", lvt.getLocalVariable(1, 0).getName());
    assertEquals("s", lvt.getLocalVariable(2, 0).getName());
    assertEquals("Ljava/lang/String;", lvt.getLocalVariable(2, 0).getSignature());

    assertEquals("Hello", cn.toString());
    assertEquals("count", cn.getChildAt(0).getChildAt(0).toString());
    // Child 1 holds the methods, and index 1 skips the constructor.
    assertEquals("twice(int, java.lang.String)", cn.getChildAt(1).getChildAt(1).toString());
  }

  /** Made static with a nop moved before its return: "this" goes, "args" takes slot 0. */
  @Test
  public void methodMadeStaticKeepsNoThis() throws Exception {
    actions.createAction("New Class", null).execute();
    actions.createAction("New Method", null).execute();

    TreeNode mn = main.getClassTree().getCurrentNode();

    ((JCheckBox)get(main.getCurrentPanel(), "static")).setSelected(true);
    ((Parameters)get(main.getCurrentPanel(), "Parameters")).addParameter("java.lang.String[]", "args");

    Code   code   = (Code)select((TreeNode)mn.getChildAt(0));
    Thread answer = TestSupport.answer(new TestSupport.Reply[] {
      new TestSupport.Reply(InstructionChooser.class, "Ok") {
	public void fill(Window w) {
	  ((JList)TestSupport.find(w, "List")).setSelectedValue("nop", false);
	}
      }
    });

    // Add(0) puts nop after the return. Moving row 1 up puts it before the return.
    code.Add(0);
    TestSupport.join(answer);
    code.Move(new int[] { 1 }, true);

    // Method 1 is the new method, after the constructor at index 0.
    LocalVariableTable lvt = new ClassParser(saveAs("NewClass0").getPath()).parse().getMethods()[1]
      .getLocalVariableTable();

    // Made static, the method keeps only args, which moves to slot 0.
    assertEquals(1, lvt.getTableLength());
    assertEquals("args", lvt.getLocalVariable(0, 0).getName());
  }

  /** Static with no parameter, a method keeps no "this". */
  @Test
  public void staticMethodWithoutParameterKeepsNoThis() throws Exception {
    actions.createAction("New Class", null).execute();
    actions.createAction("New Method", null).execute();
    ((JCheckBox)get(main.getCurrentPanel(), "static")).setSelected(true);

    LocalVariableTable lvt = new ClassParser(saveAs("NewClass0").getPath()).parse().getMethods()[1]
      .getLocalVariableTable();

    // Either an absent table or an empty one is accepted.
    assertTrue((lvt == null) || (lvt.getTableLength() == 0));
  }

  /** A static method made an instance method again has "this" in slot 0, its parameter next. */
  @Test
  public void methodMadeInstanceAgainGetsThis() throws Exception {
    actions.createAction("New Class", null).execute();

    TreeNode cn = main.getClassTree().getCurrentNode();

    actions.createAction("New Method", null).execute();

    JCheckBox isStatic = (JCheckBox)get(main.getCurrentPanel(), "static");

    isStatic.setSelected(true);
    ((Parameters)get(main.getCurrentPanel(), "Parameters")).addParameter("int", "k");
    // Saved once while static, then switched back before the second save.
    saveAs("NewClass0");
    isStatic.setSelected(false);

    LocalVariableTable lvt = new ClassParser(saveAs("NewClass0").getPath()).parse().getMethods()[1]
      .getLocalVariableTable();

    // The name of the class node is its class name, which gives the expected L...; type.
    assertEquals("this", lvt.getLocalVariable(0, 0).getName());
    assertEquals("L" + cn + ";", lvt.getLocalVariable(0, 0).getSignature());
    assertEquals("k", lvt.getLocalVariable(1, 0).getName());
  }

  /** A class renamed twice refers to its own members by its new name, and "this" gets the new
   * type also in a method whose variables editor was saved. */
  @Test
  public void renamedClassRetypesThisOfOpenedVariables() throws Exception {
    main.getOpen().open(TestSupport.compile("Shapes", "public class Shapes {\n  protected int count = 1;\n" +
      "  public int area(int w, int h) { int a = w * h; return a; }\n}\n"));

    ClassNode cn = (ClassNode)main.getClassTree().getCurrentNode();

    // The child of the method area that is at index 1 is selected, which opens its editor before
    // the first save.
    select((TreeNode)cn.getChildAt(1).getChildAt(1).getChildAt(1));
    saveAs("Shapes");
    ((JTextField)get(select(cn), "ClassName")).setText("A");
    saveAs("A");
    ((JTextField)get(select(cn), "ClassName")).setText("B");

    File               file = saveAs("B");
    LocalVariableTable lvt  = TestSupport.method(new ClassParser(file.getPath()).parse(), "area")
      .getLocalVariableTable();

    // After the renames Shapes to A to B, this carries the last name.
    assertEquals("LB;", lvt.getLocalVariable(0, 0).getSignature());

    // Loading and running the class checks that its own field and method references use the new
    // name.
    Class  c = new URLClassLoader(new URL[] { file.getParentFile().toURI().toURL() }).loadClass("B");
    Object b = c.getDeclaredConstructor().newInstance();
    Field  f = c.getDeclaredField("count");

    f.setAccessible(true);
    assertEquals(1, f.getInt(b));
    // area multiplies its arguments: 2 * 3 = 6.
    assertEquals(Integer.valueOf(6), c.getMethod("area", new Class[] { int.class, int.class })
		 .invoke(b, new Object[] { Integer.valueOf(2), Integer.valueOf(3) }));
  }

  /** Copy stores the edits of the node, and its label shows them. */
  @Test
  public void labelsShowNamesAfterCopy() {
    actions.createAction("New Class", null).execute();
    actions.createAction("New Field", null).execute();

    TreeNode fn = main.getClassTree().getCurrentNode();

    ((JTextField)get(main.getCurrentPanel(), "FieldName")).setText("renamed");
    // Copy stores the field editor's edit, so the node's label shows the new name.
    actions.createAction("Copy", null).execute();
    assertEquals("renamed", fn.toString());

    actions.createAction("New Method", null).execute();

    TreeNode mn = main.getClassTree().getCurrentNode();

    ((Parameters)get(main.getCurrentPanel(), "Parameters")).addParameter("int", "i");
    ((JTextField)get(main.getCurrentPanel(), "MethodName")).setText("run");
    actions.createAction("Copy", null).execute();
    // A method label shows its name followed by its parameter types.
    assertEquals("run(int)", mn.toString());
  }

  /** The editors of an opened class show what the class file holds. */
  @Test
  public void openedClassShowsItsValues() throws Exception {
    main.getOpen().open(TestSupport.compile("Shown",
      "public abstract class Shown extends java.util.Vector {\n" +
      "  protected static final long big = 1L;\n" +
      "  public synchronized int twice(int a, String s) { return a; }\n}\n"));

    ClassNode cn     = (ClassNode)main.getClassTree().getCurrentNode();
    Panel     editor = main.getCurrentPanel();

    assertEquals("Shown", text(editor, "ClassName"));
    assertEquals("java.util.Vector", ((KnownClasses)get(editor, "SuperClass")).getClassName());
    assertTrue(checked(editor, "public") && checked(editor, "abstract"));
    // Only the flags the source declares are checked, and the unset ones stay off.
    assertFalse(checked(editor, "final") || checked(editor, "interface"));

    // Child 0 holds the fields, and big is the only one.
    editor = select((TreeNode)cn.getChildAt(0).getChildAt(0));
    assertEquals("big", text(editor, "FieldName"));
    assertEquals("long", ((KnownClasses)get(editor, "FieldType")).getClassName());
    assertTrue(checked(editor, "protected") && checked(editor, "static") && checked(editor, "final"));
    assertFalse(checked(editor, "public") || checked(editor, "private"));

    editor = select((TreeNode)cn.getChildAt(1).getChildAt(1));
    assertEquals("twice", text(editor, "MethodName"));
    assertEquals("int", ((KnownClasses)get(editor, "ReturnType")).getClassName());
    assertTrue(checked(editor, "public") && checked(editor, "synchronized"));
    assertFalse(checked(editor, "static"));
    // The parameter names come from the compiled class's local variable table, and the types come
    // from its signature.
    assertArrayEquals(new String[] { "a", "s" }, ((Parameters)get(editor, "Parameters")).getNames());
    assertArrayEquals(new Type[] { Type.INT, Type.STRING }, ((Parameters)get(editor, "Parameters")).getTypes());
  }
}
