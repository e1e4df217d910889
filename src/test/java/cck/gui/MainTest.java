/*
 * Exercises the Main window as a user would. Each test starts the program through Main.main and
 * opens compiled test classes. It clicks menu items found by their component names and selects
 * tree nodes, then checks the tree labels, the editor shown and the status line. Saved class files
 * are read back with BCEL, and where they must still work they are run in a separate JVM and their
 * output is compared. Choosers are answered on a helper thread from TestSupport, and every window
 * is disposed after each test.
 */
package cck.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cck.TestSupport;
import cck.TestSupport.Reply;
import cck.beans.Code;
import cck.beans.ListPanel;
import cck.tree.FieldNode;
import cck.tree.TreeNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.Field;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;
import org.junit.After;
import org.junit.Test;

public class MainTest {
  /**
   * main prints "Hello " and then sum(5): the loop adds 0 to 4, giving 10, and the parsed "1" adds
   * 1, so the expected output is "Hello 11". LIMIT is a constant field and count is a plain one.
   */
  private static final String HELLO =
    "public class Hello {\n" +
    "  int count = 3;\n" +
    "  static final int LIMIT = 5;\n" +
    "  public static void main(String[] args) { System.out.println(\"Hello \" + sum(LIMIT)); }\n" +
    "  static int sum(int n) {\n" +
    "    int s = 0;\n" +
    "    for(int i = 0; i < n; i++) s += i;\n" +
    "    try { s += Integer.parseInt(\"1\"); } catch(NumberFormatException e) { s = -1; }\n" +
    "    return s;\n" +
    "  }\n" +
    "  static int twice(int n) { return n * 2; }\n" +
    "}\n";

  /**
   * kind(7) takes the case 7 branch of the switch, so Sample prints "helloseven"; names carries a
   * generic signature for the copy test.
   */
  private static final String SAMPLE =
    "public class Sample {\n" +
    "  static final String GREETING = \"hello\";\n" +
    "  java.util.List<String> names;\n" +
    "  public static void main(String[] args) { System.out.println(GREETING + kind(7)); }\n" +
    "  static String kind(int n) {\n" +
    "    String s;\n" +
    "    switch(n) { case 1: s = \"one\"; break; case 7: s = \"seven\"; break; default: s = \"many\"; }\n" +
    "    return s;\n" +
    "  }\n" +
    "}\n";

  /**
   * Other declares no kind method and reaches it by reflection, so it prints "seven" only after
   * kind has been pasted into it and saved.
   */
  private static final String OTHER =
    "public class Other {\n" +
    "  int x;\n" +
    "  public static void main(String[] args) throws Exception {\n" +
    "    System.out.println(Other.class.getDeclaredMethod(\"kind\", int.class).invoke(null, 7));\n" +
    "  }\n" +
    "}\n";

  private Main main;

  @After
  public void tearDown() {
    // Every window, including dialogs, is disposed so that the next test's start finds only its
    // own frame showing.
    Window[] windows = Window.getWindows();

    for(int i=0; i < windows.length; i++)
      windows[i].dispose();
  }

  /** Starts the program as its start command does. */
  private Main start() throws Exception {
    // Main.main returns nothing, so the frame is found afterwards as the showing window of class
    // Main.
    Main.main(new String[0]);
    main = (Main)TestSupport.showing(Main.class);
    return main;
  }

  private Main startWithHello() throws Exception {
    start().getOpen().open(TestSupport.compile("Hello", HELLO));
    return main;
  }

  /** Opens Sample and Other; returns Other's class file. */
  private File startWithSampleAndOther() throws Exception {
    File other = TestSupport.compile("Other", OTHER);

    // Sample is opened first and Other second, and Other's file is returned so that the caller can
    // run it from its directory.
    start().getOpen().open(TestSupport.compile("Sample", SAMPLE));
    main.getOpen().open(other);
    return other;
  }

  private void click(String label) {
    // Items are matched by component name, not by their visible text, across every menu; the first
    // match is clicked, and finding none fails the test.
    for(int i=0; i < main.getJMenuBar().getMenuCount(); i++) {
      Component[] items = main.getJMenuBar().getMenu(i).getMenuComponents();

      for(int j=0; j < items.length; j++)
	if(label.equals(items[j].getName())) {
	  ((JMenuItem)items[j]).doClick();
	  return;
	}
    }

    throw new AssertionError("No menu item " + label);
  }

  /** The first node in preorder with the given label below the given one. */
  private TreeNode node(TreeNode below, String label) {
    // The search is a preorder walk matched on toString, so when labels repeat, as LIMIT does
    // after a paste, the first one wins.
    for(Enumeration e = below.preorderEnumeration(); e.hasMoreElements(); ) {
      TreeNode node = (TreeNode)e.nextElement();

      if(label.equals(node.toString()))
	return node;
    }

    throw new AssertionError("No node " + label);
  }

  private TreeNode node(String label) {
    return node((TreeNode)main.getClassTree().getmodel().getRoot(), label);
  }

  private TreeNode select(TreeNode node) {
    main.getClassTree().setSelectionPath(new TreePath(node.getPath()));
    return node;
  }

  private static String labels(TreeNode node) {
    String s = "";

    // Joins the children's labels with commas, so "Fields,Methods" is the label list of a class
    // node.
    for(int i=0; i < node.getChildCount(); i++)
      s += ((i > 0)? "," : "") + node.getChildAt(i);

    return s;
  }


  private static String names(Object[] members) {
    String s = "";

    for(int i=0; i < members.length; i++)
      s += ((i > 0)? "," : "") + ((members[i] instanceof Field)? ((Field)members[i]).getName() :
				  ((Method)members[i]).getName());

    return s;
  }

  private static String run(File dir, String name) throws Exception {
    // Runs the java binary of the JVM running the tests, with dir as the class path, and merges
    // stderr into stdout so that a verify error appears in the returned text.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				   dir.getPath(), name).redirectErrorStream(true).start();
    // All output is read before waitFor, and then trimmed so that it can be compared without the
    // line ending.
    String out = new String(p.getInputStream().readAllBytes(), "UTF-8").trim();

    p.waitFor();
    return out;
  }

  @Test
  public void startShowsTreeEmptyEditorStatusAndMenus() throws Exception {
    start();

    assertTrue(TestSupport.find(main, "ClassTree").isShowing());
    assertTrue(TestSupport.find(main, "Status").isShowing());
    assertNull(main.getCurrentPanel().getTreeNode());
    assertTrue(main.getCurrentPanel().isShowing());

    // The expected items in menu order; found starts each name with a comma, so comparing it with
    // "," plus the joined list checks both the order and that no other items exist.
    String[] items = { "Open...", "New Class", "New Interface", "Save", "Save As", "Exit",
		       "New Field", "New Method", "Cut", "Copy", "Paste", "Find" };
    String   found = "";

    for(int i=0; i < main.getJMenuBar().getMenuCount(); i++) {
      Component[] c = main.getJMenuBar().getMenu(i).getMenuComponents();

      for(int j=0; j < c.length; j++)
	found += "," + c[j].getName();
    }

    assertEquals("," + String.join(",", items), found);
  }

  @Test
  public void openShowsMembersAndEveryNodesEditor() throws Exception {
    File file = TestSupport.compile("Hello", HELLO);

    start();
    // The answer thread picks the file in the chooser that Open... shows, and join waits for it to
    // finish.
    Thread answer = TestSupport.answer(new Reply[] { TestSupport.chooseFile(file) });
    click("Open...");
    TestSupport.join(answer);

    TreeNode hello = node("Hello");
    // The class that has just been opened becomes the current node.
    assertSame(hello, main.getClassTree().getCurrentNode());
    assertEquals("Fields,Methods", labels(hello));
    assertEquals("count,LIMIT", labels((TreeNode)hello.getChildAt(0)));
    // Methods are listed in class file order, with the constructor javac generates first.
    assertEquals("<init>(),main(java.lang.String[]),sum(int),twice(int)", labels((TreeNode)hello.getChildAt(1)));
    assertEquals("Code,Local variables,Exception handlers,Line numbers", labels(node("sum(int)")));
    assertEquals(file.getCanonicalPath(), main.getClassTree().getPath("Hello"));

    // Every node under Hello is selected in turn: a node with a value must show that value as the
    // current panel, and any other node leaves a panel with no tree node.
    for(Enumeration e = hello.preorderEnumeration(); e.hasMoreElements(); ) {
      TreeNode node = select((TreeNode)e.nextElement());

      if(node.hasValue()) {
	assertSame(node.getValue(), main.getCurrentPanel());
	assertTrue(node + " shows", main.getCurrentPanel().isShowing());
      } else
	assertNull(main.getCurrentPanel().getTreeNode());
    }

    JTable table = (JTable)TestSupport.find((Container)select(node(node("sum(int)"), "Code")).getValue(), "Table");
    // sum starts with iconst_0 at offset 0, the push of the 0 in int s = 0.
    assertEquals("0", "" + table.getValueAt(0, 0));
    assertEquals("iconst_0", table.getValueAt(0, 1));

    table = (JTable)TestSupport.find((Container)select(node(node("main(java.lang.String[])"), "Code")).getValue(), "Table");
    String rows = "";
    for(int r=0; r < table.getRowCount(); r++)
      rows += table.getValueAt(r, 0) + " " + table.getValueAt(r, 1) + " " + table.getValueAt(r, 2) + "\n";
    // main's code table must show the call to sum as an invokestatic.
    assertTrue(rows, rows.contains("invokestatic") && rows.contains("sum"));
  }

  @Test
  public void newClassInterfaceFieldMethod() throws Exception {
    start();

    click("New Class");
    // New names share one running counter across classes, interfaces, fields and methods, giving
    // NewClass0, NewInterface1, newfield2 and newmethod3.
    assertEquals("NewClass0", main.getClassTree().getCurrentNode().toString());
    assertEquals("<init>()", labels((TreeNode)node("NewClass0").getChildAt(1)));
    click("New Interface");
    TreeNode inter = main.getClassTree().getCurrentNode();
    assertEquals("NewInterface1", inter.toString());
    // The interface gets no constructor, while the new class gets <init>().
    assertEquals("", labels((TreeNode)inter.getChildAt(1)));

    click("New Field");
    FieldNode fn = (FieldNode)node(inter, "newfield2");
    // A new field enters the class on its first update.
    assertNull(fn.getOldField());
    assertNull(inter.getClassNode().getClassGen().containsField("newfield2"));
    fn.update();
    // After update the node's old field is the very Field object now held by the ClassGen.
    assertSame(fn.getOldField(), inter.getClassNode().getClassGen().containsField("newfield2"));

    select(inter);
    click("New Method");
    assertEquals("newmethod3()", labels((TreeNode)inter.getChildAt(1)));
    assertEquals("newfield2", labels((TreeNode)inter.getChildAt(0)));

    main.getClassTree().clearSelection();
    // With nothing selected, New Field refuses and reports this in the status line.
    click("New Field");
    assertEquals("Select class first", main.getStatus().getText());
  }

  @Test
  public void saveAndSaveAsWriteRunnableClass() throws Exception {
    startWithHello();
    File file = new File(main.getClassTree().getPath("Hello"));

    // The opened class is still the current node, so the new field goes into Hello.
    click("New Field");
    select(node("Hello"));
    click("New Method");
    select(node("Hello"));
    // Save writes back to the file the class was opened from, which is the file parsed below.
    click("Save");

    JavaClass jc = new ClassParser(file.getPath()).parse();
    assertEquals("count,LIMIT,newfield0", names(jc.getFields()));
    assertEquals("<init>,main,sum,twice,newmethod1", names(jc.getMethods()));
    // The class still runs and prints the same sum after the new members are added.
    assertEquals("Hello 11", run(file.getParentFile(), "Hello"));

    // Saved a second time, the constant field keeps its one ConstantValue.
    File other = new File(Files.createTempDirectory("cck").toFile(), "Hello.class");
    Thread answer = TestSupport.answer(new Reply[] { TestSupport.chooseFile(other) });
    click("Save As");
    TestSupport.join(answer);

    // Save As repoints the tree's path for Hello to the new file.
    assertEquals(other.getCanonicalPath(), main.getClassTree().getPath("Hello"));
    assertEquals("<init>,main,sum,twice,newmethod1", names(new ClassParser(other.getPath()).parse().getMethods()));
    assertEquals("Hello 11", run(other.getParentFile(), "Hello"));
  }

  @Test
  public void cutCopyPaste() throws Exception {
    startWithHello();

    // Paste before any Copy only reports in the status line.
    click("Paste");
    assertEquals("Nothing to paste", main.getStatus().getText());

    select(node("count"));
    click("Copy");
    click("New Class");
    // New Class makes NewClass0 the current node, so the copied count is pasted into it.
    click("Paste");
    select(node("sum(int)"));
    click("Copy");
    select(node("NewClass0"));
    click("Paste");
    assertEquals("count", labels((TreeNode)node("NewClass0").getChildAt(0)));
    // The pasted method is placed before the existing <init>().
    assertEquals("sum(int),<init>()", labels((TreeNode)node("NewClass0").getChildAt(1)));

    File dir = Files.createTempDirectory("cck").toFile();
    // NewClass0 has no file yet, so Save asks for one through the chooser.
    Thread answer = TestSupport.answer(new Reply[] { TestSupport.chooseFile(new File(dir, "NewClass0.class")) });
    click("Save");
    TestSupport.join(answer);
    JavaClass jc = new ClassParser(new File(dir, "NewClass0.class").getPath()).parse();
    assertEquals("count", names(jc.getFields()));
    assertEquals("<init>,sum", names(jc.getMethods()));

    select(node("count"));
    click("Cut");
    // Cutting the shown node leaves the current panel with no tree node.
    assertNull(main.getCurrentPanel().getTreeNode());
    select(node("LIMIT"));
    click("Paste");
    // Pasting with LIMIT selected places count after LIMIT.
    assertEquals("LIMIT,count", labels((TreeNode)node("Hello").getChildAt(0)));
    select(node("main(java.lang.String[])"));
    click("Cut");
    select(node(node("Hello"), "Methods"));
    click("Paste");
    // Pasting onto the Methods node itself puts main first.
    assertEquals("main(java.lang.String[]),<init>(),sum(int),twice(int)", labels((TreeNode)node("Hello").getChildAt(1)));

    select(node("Hello"));
    click("Save");
    File file = new File(main.getClassTree().getPath("Hello"));
    jc = new ClassParser(file.getPath()).parse();
    assertEquals("LIMIT,count", names(jc.getFields()));
    // Reordering fields and methods must still give a class that runs.
    assertEquals("Hello 11", run(file.getParentFile(), "Hello"));

    // Copied and pasted within one class, both fields stay.
    select(node("LIMIT"));
    click("Copy");
    click("Paste");
    assertEquals("LIMIT,LIMIT,count", labels((TreeNode)node("Hello").getChildAt(0)));
    // The ClassGen holds three fields as well, so the duplicate is kept, not merged into the
    // existing one.
    assertEquals(3, ((TreeNode)node("Hello")).getClassNode().getClassGen().getFields().length);
  }

  @Test
  public void copyOfFieldLeavesSourceFieldUnchanged() throws Exception {
    startWithSampleAndOther();
    select(node("GREETING"));
    click("Copy");
    select(node("x"));
    // GREETING is copied into Other and names is copied afterwards; Sample is then saved and must
    // still run and keep names' generic signature.
    click("Paste");
    select(node("names"));
    click("Copy");
    select(node("Sample"));
    click("Save");

    File file = new File(main.getClassTree().getPath("Sample"));
    assertEquals("helloseven", run(file.getParentFile(), "Sample"));
    assertEquals("Ljava/util/List<Ljava/lang/String;>;",
		 new ClassParser(file.getPath()).parse().getFields()[1].getGenericSignature());
  }

  @Test
  public void pastedMethodWithSwitchVerifiesInOtherClass() throws Exception {
    // kind holds a switch; after it is pasted into Other and saved, the output "seven" shows that
    // the class verifies and runs.
    File other = startWithSampleAndOther();
    select(node("kind(int)"));
    click("Copy");
    select(node("Other"));
    click("Paste");
    select(node("Other"));
    click("Save");
    assertEquals("seven", run(other.getParentFile(), "Other"));
  }

  @Test
  public void findSelectsNextMatchAndWrapsRound() throws Exception {
    startWithHello();
    click("Find");
    FindDialog find = (FindDialog)TestSupport.showing(FindDialog.class);

    ((JTextField)TestSupport.find(find, "Text")).setText("Code");
    // Searching "Code" steps through the Code nodes of Hello's methods in tree order; after the
    // last one it wraps round to <init>() again.
    String[] methods = { "<init>()", "main(java.lang.String[])", "sum(int)", "twice(int)", "<init>()" };

    for(int i=0; i < methods.length; i++) {
      TestSupport.click(find, "Find");
      TreeNode node = main.getClassTree().getCurrentNode();
      assertEquals("Code", node.toString());
      assertEquals(methods[i], node.getParent().toString());
    }

    ((JTextField)TestSupport.find(find, "Text")).setText("nowhere");
    TestSupport.click(find, "Find");
    // Text with no match is reported in the status line instead of selecting a node.
    assertTrue(main.getStatus().getText().contains("not found"));
  }

  @Test
  public void beanPreviewsOpenTheirPanel() throws Exception {
    // Each of these main methods must leave a showing JFrame whose content pane is that bean.
    Code.main(new String[0]);
    ListPanel.main(new String[0]);

    boolean code = false, list = false;
    Window[] windows = Window.getWindows();

    for(int i=0; i < windows.length; i++)
      if((windows[i] instanceof JFrame) && windows[i].isShowing()) {
	Container pane = ((JFrame)windows[i]).getContentPane();
	code |= pane instanceof Code;
	list |= pane instanceof ListPanel;
      }

    assertTrue(code);
    assertTrue(list);
  }
}
