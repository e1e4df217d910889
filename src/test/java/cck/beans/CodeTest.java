/*
 * Drives the bytecode editor of a method node the way a user would: each action runs while a
 * thread from TestSupport.answer fills the dialogs it opens, and TestSupport.join waits for that
 * thread. newMethod or sampleMethod must run first, because they set mg, which code() and handle()
 * read to compare the instruction list. code() prints branch targets as byte offsets, not rows, so
 * the expected strings trace offsets. A row index of -1 stands for no selection.
 */
package cck.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cck.TestSupport;
import cck.TestSupport.Reply;
import cck.gui.ArrayDialog;
import cck.gui.BranchDialog;
import cck.gui.ClassDialog;
import cck.gui.ConstantDialog;
import cck.gui.FieldDialog;
import cck.gui.IncDialog;
import cck.gui.IndexDialog;
import cck.gui.InstructionChooser;
import cck.gui.InvokeDialog;
import cck.gui.Main;
import cck.gui.SelectDialog;
import cck.tree.ClassNode;
import cck.tree.MethodNode;
import cck.tree.TreeNode;

import java.awt.Component;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.apache.bcel.Constants;
import org.apache.bcel.generic.BranchInstruction;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.Select;
import org.apache.bcel.generic.Type;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The code editor driven as the program joins it: Code's New, Edit, Morph, Remove and Move on a
 * method of the class tree, the chooser and the instruction dialogs answered like a user would.
 */
public class CodeTest {
  /** Sample.f: iload_0, ifne row 4, iconst_1, ireturn, iload_0, iconst_2, iadd, ireturn */
  private static File sample;

  /**
   * A fresh editor for each test, since JUnit makes a new instance for every test method.
   */
  private Main      main = new Main();
  /**
   * The method being edited; it is shared by the helpers and refreshed by each opening helper.
   */
  private MethodGen mg;

  @BeforeClass
  public static void compileSample() throws Exception {
    // Compiled once for the whole class; each test reopens the same class file, so edits never
    // carry over.
    sample = TestSupport.compile("Sample", "public class Sample {\n" +
				 "  public static int f(int a) { if(a == 0) return 1; return a + 2; }\n}\n");
  }

  /** @return the code editor of a new method (a lone return) of a new class, made by the menu actions */
  private Code newMethod() {
    // The new class becomes the current node and the new method is made under it; the method node
    // is then current.
    main.getActions().createAction("New Class", null).execute();
    main.getActions().createAction("New Method", null).execute();

    MethodNode mn = (MethodNode)main.getClassTree().getCurrentNode();

    mg = mn.getMethod();
    // Child 0 of a method node holds the code editor as its value.
    return (Code)((TreeNode)mn.getChildAt(0)).getValue();
  }

  /** @return the code editor of Sample.f, opened from its class file */
  private Code sampleMethod() {
    main.getOpen().open(sample);

    ClassNode  cn = (ClassNode)main.getClassTree().getCurrentNode();
    // Child 1 of the class node holds the methods, and Sample.f is its second entry after the
    // constructor.
    MethodNode mn = (MethodNode)((TreeNode)cn.getChildAt(1)).getChildAt(1);

    mg = mn.getMethod();
    return (Code)((TreeNode)mn.getChildAt(0)).getValue();
  }

  /** @return the instructions as BCEL prints them, e.g. "iload_0; ifne -> 6; ..." */
  private String code() {
    StringBuffer buf = new StringBuffer();

    // Walks the handles in list order and joins each instruction's text, resolving constant-pool
    // references against mg's pool.
    for(InstructionHandle ih = mg.getInstructionList().getStart(); ih != null; ih = ih.getNext())
      buf.append(((buf.length() > 0)? "; " : "") +
		 ih.getInstruction().toString(mg.getConstantPool().getConstantPool()));

    return buf.toString();
  }

  private InstructionHandle handle(int row) {
    // Rows are positions in the handle array, so row 4 of Sample.f is the second iload_0.
    return mg.getInstructionList().getInstructionHandles()[row];
  }

  /** Answers the chooser with the given entry */
  private static Reply choose(final String entry) {
    // The chooser's list is selected by the entry's displayed text, so the entry must match it
    // exactly.
    return new Reply(InstructionChooser.class, "Ok") {
      public void fill(Window w) {
	((JList)TestSupport.find(w, "List")).setSelectedValue(entry, false);
      }
    };
  }

  /**
   * Answers a dialog: pairs of component name and value (text, combo item or index, class name,
   * argument types), then the given button.
   */
  private static Reply dialog(Class type, String button, final Object[] values) {
    return new Reply(type, button) {
      public void fill(Window w) {
	// values alternates name and value, so it must have an even length; an empty array leaves the
	// dialog as shown.
	for(int i=0; i < values.length; i += 2) {
	  Component c = TestSupport.find(w, (String)values[i]);
	  Object    v = values[i + 1];

	  // The component type picks the setter. For combo boxes an Integer selects by index and
	  // anything else selects by item, so Integer.valueOf(1) and "1" mean different choices.
	  if(c instanceof KnownClasses)
	    ((KnownClasses)c).setClassName((String)v);
	  else if(c instanceof Parameters)
	    ((Parameters)c).init((Type[])v);
	  else if(c instanceof JTextField)
	    ((JTextField)c).setText((String)v);
	  else if(v instanceof Integer)
	    ((JComboBox)c).setSelectedIndex(((Integer)v).intValue());
	  else
	    ((JComboBox)c).setSelectedItem(v);
	}
      }
    };
  }

  /** New after the last row: the chooser gets entry, then the dialog (if any) gets values */
  private void add(Code code, String entry, Class type, Object[] values) throws Exception {
    // The replies are queued before the action, because the action opens the chooser and then the
    // dialog in that order.
    Thread answer = TestSupport.answer((type == null)? new Reply[] { choose(entry) } :
				       new Reply[] { choose(entry), dialog(type, "Ok", values) });

    // Add inserts after the given row, so passing the last row appends.
    code.Add(mg.getInstructionList().getLength() - 1);
    TestSupport.join(answer);
  }

  private static final String PUSH = "Push Constant(bipush, iconst, ...)";

  @Test
  public void newConstantsTakeTheShortestPush() throws Exception {
    Code code = newMethod();
    // "3x" is no int: OK beeps and the dialog stays open for the next answer
    Thread answer = TestSupport.answer(new Reply[] {
      choose(PUSH), dialog(ConstantDialog.class, "Ok", new Object[] { "Value", "3x" }),
      dialog(ConstantDialog.class, "Ok", new Object[] { "Type", "int", "Value", "3" })
    });

    // Inserted after row 0, the lone return; the first reply is rejected and the second one is
    // used.
    code.Add(0);
    TestSupport.join(answer);
    add(code, PUSH, ConstantDialog.class, new Object[] { "Type", "int", "Value", "100" });
    add(code, PUSH, ConstantDialog.class, new Object[] { "Type", "String", "Value", "hi there" });
    add(code, PUSH, ConstantDialog.class, new Object[] { "Type", "long", "Value", "5" });
    add(code, PUSH, ConstantDialog.class, new Object[] { "Type", "double", "Value", "2.5" });
    // 3 fits iconst_3 and 100 needs bipush. The String, the long and the double go through the
    // constant pool, the latter two as ldc2_w.
    assertEquals("return; iconst_3; bipush 100; ldc \"hi there\"; ldc2_w 5; ldc2_w 2.5", code());
  }

  @Test
  public void newLocalVariableInstructionsAndIinc() throws Exception {
    Code code = newMethod();

    add(code, "iload", IndexDialog.class, new Object[] { "Index", "2" });
    add(code, "iload", IndexDialog.class, new Object[] { "Opcode", "astore", "Index", "5" });
    add(code, "iinc", IncDialog.class, new Object[] { "Index", "1", "Increment", "-3" });
    assertEquals("return; iload_2; astore 5; iinc 1 -3", code());
  }

  @Test
  public void newBranchesJumpToTheChosenInstruction() throws Exception {
    Code code = newMethod();

    add(code, "iadd", null, null);
    // The target combo indexes rows, and row 1 is iadd. It prints as offset 1 only because return
    // takes one byte.
    add(code, "ifeq", BranchDialog.class, new Object[] { "Target", Integer.valueOf(1) });
    add(code, "ifeq", BranchDialog.class, new Object[] { "Opcode", "goto", "Target", Integer.valueOf(0) });
    assertEquals("return; iadd; ifeq -> 1; goto -> 0", code());
    // The branch holds the handle of its target row, not a copy of it.
    assertSame(handle(1), ((BranchInstruction)handle(2).getInstruction()).getTarget());
  }

  @Test
  public void switchWithTwoCasesAndADefault() throws Exception {
    Code code = newMethod();

    add(code, "iadd", null, null);
    add(code, "isub", null, null);

    // Two cases added with "Add case" match 0 and 1 and jump to the default, row 2 here
    Thread answer = TestSupport.answer(new Reply[] {
      choose("tableswitch"),
      new Reply(SelectDialog.class, "Ok") {
	public void fill(Window w) {
	  JComboBox def = (JComboBox)TestSupport.find(w, "Default");

	  // The default is row 2, isub. The second case is then given item 1 of the same row list,
	  // which is iadd.
	  def.setSelectedIndex(2);
	  TestSupport.click(w, "Add");
	  TestSupport.click(w, "Add");
	  ((JTable)TestSupport.find(w, "Table")).setValueAt(def.getItemAt(1), 1, 1);
	}
      }
    });

    // Appended after isub, so the switch is row 3.
    code.Add(2);
    TestSupport.join(answer);
    // Only the prefix is checked; the switch text after it is left open.
    assertTrue(code(), code().startsWith("return; iadd; isub; tableswitch"));

    // Edit shows both cases; a match of 100 makes it a lookupswitch
    final int[] shown = new int[1];

    answer = TestSupport.answer(new Reply[] {
      new Reply(SelectDialog.class, "Ok") {
	public void fill(Window w) {
	  JTable table = (JTable)TestSupport.find(w, "Table");

	  shown[0] = table.getRowCount();
	  // Changing the second match from 1 to 100 leaves the matches 0 and 100 non-contiguous.
	  table.setValueAt(Integer.valueOf(100), 1, 0);
	}
      }
    });
    code.Edit(3);
    TestSupport.join(answer);
    assertEquals(2, shown[0]);

    Select s = (Select)handle(3).getInstruction();

    // Non-contiguous matches turn the tableswitch into a lookupswitch, and its targets and default
    // survive the change.
    assertEquals(Constants.LOOKUPSWITCH, s.getOpcode());
    assertEquals(100, s.getMatchs()[1]);
    assertSame(handle(1), s.getTargets()[1]);
    assertSame(handle(2), s.getTarget());
  }

  @Test
  public void newFieldInvokeClassArrayAndPlainInstructions() throws Exception {
    Code code = newMethod();

    add(code, "getfield", FieldDialog.class, new Object[] {
      "Class", "java.lang.System", "Name", "out", "Type", "java.io.PrintStream", "Opcode", "getstatic" });
    add(code, "putfield", FieldDialog.class, new Object[] { "Class", "Foo", "Name", "x", "Type", "int[]" });
    add(code, "invokevirtual", InvokeDialog.class, new Object[] {
      "Class", "java.io.PrintStream", "Name", "println", "Type", "void",
      "Parameters", new Type[] { Type.STRING } });
    add(code, "invokevirtual", InvokeDialog.class, new Object[] {
      "Class", "java.lang.Math", "Name", "max", "Type", "int",
      "Parameters", new Type[] { Type.INT, Type.INT }, "Opcode", "invokestatic" });
    add(code, "new", ClassDialog.class, new Object[] { "Class", "java.lang.StringBuffer" });
    add(code, "new", ClassDialog.class, new Object[] { "Class", "java.lang.String", "Opcode", "checkcast" });
    add(code, "instanceof", ClassDialog.class, new Object[] { "Class", "Foo" });
    add(code, "newarray", ArrayDialog.class, new Object[] { "Type", "int", "Dimensions", "1" });
    add(code, "anewarray", ArrayDialog.class, new Object[] { "Type", "java.lang.String" });
    add(code, "multianewarray", ArrayDialog.class, new Object[] { "Type", "int", "Dimensions", "2" });
    add(code, "iadd", null, null);
    add(code, "return", null, null);
    assertEquals("return; getstatic java.lang.System.out Ljava/io/PrintStream;; putfield Foo.x [I; " +
		 "invokevirtual java/io/PrintStream/println(Ljava/lang/String;)V; " +
		 "invokestatic java/lang/Math/max(II)I; new java/lang/StringBuffer; " +
		 "checkcast java/lang/String; instanceof Foo; newarray int; " +
		 "anewarray java/lang/String; multianewarray [[I 2; iadd; return", code());

    // OK on an array row whose element is itself an array rebuilds the same instruction
    add(code, "anewarray", ArrayDialog.class, new Object[] { "Type", "int[]" });
    add(code, "multianewarray", ArrayDialog.class, new Object[] { "Type", "int[]", "Dimensions", "2" });
    Thread answer = TestSupport.answer(new Reply[] {
      dialog(ArrayDialog.class, "Ok", new Object[0]), dialog(ArrayDialog.class, "Ok", new Object[0])
    });
    // Rows 13 and 14 are the two array rows just added. OK without changes must rebuild them
    // unchanged, whose element type is int[].
    code.Edit(13);
    code.Edit(14);
    TestSupport.join(answer);
    // multianewarray of int[] with two dimensions wraps the element twice, which gives [[[I.
    assertTrue(code().endsWith("return; anewarray [I; multianewarray [[[I 2"));
  }

  @Test
  public void editShowsTheRowAndOkOrCancelDecides() throws Exception {
    Code code = sampleMethod();
    final Object[] shown = new Object[4];

    // The index dialog shows iload_0 as iload 0; OK makes it istore_1
    Thread answer = TestSupport.answer(new Reply[] {
      new Reply(IndexDialog.class, "Ok") {
	public void fill(Window w) {
	  shown[0] = ((JComboBox)TestSupport.find(w, "Opcode")).getSelectedItem();
	  shown[1] = ((JTextField)TestSupport.find(w, "Index")).getText();
	  ((JComboBox)TestSupport.find(w, "Opcode")).setSelectedItem("istore");
	  ((JTextField)TestSupport.find(w, "Index")).setText("1");
	}
      },
      // Cancel keeps iconst_1 whatever was typed
      dialog(ConstantDialog.class, "Cancel", new Object[] { "Value", "7" }),
      // The branch dialog shows ifne and its target, row 4; OK jumps to row 3 instead
      new Reply(BranchDialog.class, "Ok") {
	public void fill(Window w) {
	  shown[2] = ((JComboBox)TestSupport.find(w, "Opcode")).getSelectedItem();
	  shown[3] = Integer.valueOf(((JComboBox)TestSupport.find(w, "Target")).getSelectedIndex());
	  ((JComboBox)TestSupport.find(w, "Target")).setSelectedIndex(3);
	}
      }
    });

    // The Edit calls come in the order of the replies: row 0 iload_0, row 2 iconst_1, row 1 ifne.
    code.Edit(0);
    code.Edit(2);
    code.Edit(1);
    TestSupport.join(answer);
    assertEquals("iload", shown[0]);
    assertEquals("0", shown[1]);
    assertEquals("ifne", shown[2]);
    assertEquals(Integer.valueOf(4), shown[3]);
    // istore_1 is one byte, so ifne sits at offset 1. Its new target, row 3 ireturn, sits at
    // offset 5: 1 + 3 bytes of ifne + 1 byte of iconst_1.
    assertEquals("istore_1; ifne -> 5; iconst_1; ireturn; iload_0; iconst_2; iadd; ireturn", code());

    // A row without operands has nothing to edit
    code.Edit(6);
    // Edit opens no dialog here, so no reply is queued.
    assertEquals("No property to edit for iadd", main.getStatus().getText());
  }

  @Test
  public void editIincShowsIndexAndIncrement() throws Exception {
    Code code = newMethod();
    final String[] shown = new String[1];

    add(code, "iinc", IncDialog.class, new Object[] { "Index", "1", "Increment", "2" });
    Thread answer = TestSupport.answer(new Reply[] {
      new Reply(IncDialog.class, "Ok") {
	public void fill(Window w) {
	  shown[0] = ((JTextField)TestSupport.find(w, "Index")).getText() + " by " +
	    ((JTextField)TestSupport.find(w, "Increment")).getText();
	  ((JTextField)TestSupport.find(w, "Increment")).setText("3");
	}
      }
    });
    code.Edit(1);
    TestSupport.join(answer);
    assertEquals("1 by 2", shown[0]);
    assertEquals("return; iinc 1 3", code());
  }

  @Test
  public void morphReplacesTheRowWithTheChosenInstruction() throws Exception {
    Code code = sampleMethod();
    Thread answer = TestSupport.answer(new Reply[] {
      choose("isub"),
      choose("goto"), dialog(BranchDialog.class, "Ok", new Object[] { "Target", Integer.valueOf(7) })
    });

    // iadd becomes isub in place.
    code.Morph(6);
    // iconst_1 is targeted by nothing; a branch takes its place in a new handle
    code.Morph(2);
    TestSupport.join(answer);
    // goto takes three bytes at offset 4, so rows 4 and 7 now sit at offsets 8 and 11.
    assertEquals("iload_0; ifne -> 8; goto -> 11; ireturn; iload_0; iconst_2; isub; ireturn", code());

    // A cancelled Morph leaves the next Edit on the row's own value: OK keeps iconst_2
    answer = TestSupport.answer(new Reply[] {
      new Reply(InstructionChooser.class, "Cancel"), dialog(ConstantDialog.class, "Ok", new Object[0])
    });
    // The chooser is cancelled, so Morph changes nothing. The following Edit's dialog, left
    // unchanged, shows iconst_2 and keeps it.
    code.Morph(5);
    code.Edit(5);
    TestSupport.join(answer);
    assertEquals("iload_0; ifne -> 8; goto -> 11; ireturn; iload_0; iconst_2; isub; ireturn", code());
  }

  @Test
  public void removeRefusesATargetedRowAndMoveKeepsTheSelection() throws Exception {
    Code code = sampleMethod();
    final String[] message = new String[1];
    Thread answer = TestSupport.answer(new Reply[] {
      new Reply(JDialog.class, "OK") {
	public void fill(Window w) {
	  message[0] = "" + ((JOptionPane)((JDialog)w).getContentPane().getComponent(0)).getMessage();
	}
      }
    });

    // Row 4 (iload_0) is the target of ifne
    code.Remove(new int[] { 3, 4 });
    TestSupport.join(answer);
    assertTrue(message[0], message[0].startsWith("Can not remove") &&
	       message[0].contains("still has targeters"));
    // The refusal removes neither row; row 3 stays too, not only the targeted row 4.
    assertEquals(8, mg.getInstructionList().getLength());

    code.Remove(new int[] { 5, 6 });
    // iconst_2 and iadd come after the branch, so the target offset 6 is unchanged.
    assertEquals("iload_0; ifne -> 6; iconst_1; ireturn; iload_0; ireturn", code());

    // true moves the rows up one place: ifne now starts at offset 3, and its target still sits at
    // offset 6.
    code.Move(new int[] { 2, 3 }, true);
    assertEquals("iload_0; iconst_1; ireturn; ifne -> 6; iload_0; ireturn", code());
    // false moves row 0 down one place.
    code.Move(new int[] { 0 }, false);
    assertEquals("iconst_1; iload_0; ireturn; ifne -> 6; iload_0; ireturn", code());
  }

  @Test
  public void withoutSelectionEditMorphAndNewTellWhatToDo() {
    Code code = sampleMethod();

    // -1 means no row is selected, and the status line explains what to do.
    code.Add(-1);
    assertEquals("Select insertion location first", main.getStatus().getText());
    code.Edit(-1);
    assertEquals("Select row to edit first", main.getStatus().getText());
    // Cleared so that Morph's message is not confused with the one left by Add.
    main.getStatus().setText("");
    code.Morph(-1);
    assertEquals("Select insertion location first", main.getStatus().getText());
    // None of the calls changed the eight rows.
    assertEquals(8, mg.getInstructionList().getLength());
  }

  /**
   * New Class, New Method made public static void main(String[]) in the method editor,
   * its code written in the code editor, saved and run
   */
  @Test
  public void newClassWithMainPrintsHello() throws Exception {
    Code       code = newMethod();
    MethodNode mn   = (MethodNode)main.getClassTree().getCurrentNode();
    Panel      edit = main.getCurrentPanel();
    // The new method's editor is the current panel, where the name, static flag and parameter are
    // set.
    File       dir  = Files.createTempDirectory("cck").toFile();

    ((JTextField)TestSupport.find(edit, "MethodName")).setText("main");
    ((JCheckBox)TestSupport.find(edit, "static")).setSelected(true);
    ((Parameters)TestSupport.find(edit, "Parameters")).addParameter("java.lang.String[]", "args");
    // Save As writes the class file into the temporary directory before the code is written. The
    // later Save puts the finished code there.
    Thread answer = TestSupport.answer(new Reply[] { TestSupport.chooseFile(new File(dir, "NewClass0.class")) });
    main.getActions().createAction("Save As", null).execute();
    TestSupport.join(answer);

    answer = TestSupport.answer(new Reply[] {
      choose("getstatic"), dialog(FieldDialog.class, "Ok", new Object[] {
	"Class", "java.lang.System", "Name", "out", "Type", "java.io.PrintStream" })
    });
    // The lone return becomes the getstatic of System.out.
    code.Morph(0);
    TestSupport.join(answer);
    add(code, PUSH, ConstantDialog.class, new Object[] { "Type", "String", "Value", "hello" });
    add(code, "invokevirtual", InvokeDialog.class, new Object[] {
      "Class", "java.io.PrintStream", "Name", "println", "Type", "void",
      "Parameters", new Type[] { Type.STRING } });
    add(code, "return", null, null);

    TestSupport.click(code, "JButton1");
    TestSupport.click(code, "JButton");
    // At println the PrintStream and the String are both on the stack, which gives 2. The only
    // local is args, which gives 1.
    assertEquals("2", ((JTextField)TestSupport.find(code, "MaxStack")).getText());
    assertEquals("1", ((JTextField)TestSupport.find(code, "MaxLocals")).getText());

    // The method node is selected again before Save.
    main.getClassTree().setSelectionPath(new TreePath(mn.getPath()));
    main.getActions().createAction("Save", null).execute();

    // Runs the class with the same Java installation as the tests, with stderr merged so that
    // errors show up in the line read.
    Process java = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				      "-cp", dir.getPath(), "NewClass0").redirectErrorStream(true).start();
    String  line = new BufferedReader(new InputStreamReader(java.getInputStream())).readLine();

    // Exit code 0, with the first line of output equal to the printed string.
    assertEquals(0, java.waitFor());
    assertEquals("hello", line);
  }
}
