/*
 * Turns menu command strings into Action objects that edit the BCEL class generators shown in the
 * main window's class tree. Each action reads the selection from the tree or the current panel,
 * changes the ClassGen behind it, then updates the tree or reports problems on the status line.
 * Cut/Copy and Paste share one clipboard field: a copy stores a detached FieldGen or MethodGen,
 * and a paste binds it to the target class's constant pool and then clears it. The counter is
 * shared as well, so generated class, field and method names get distinct numeric suffixes within
 * one factory.
 */
package cck.util;

import cck.gui.FindDialog;
import cck.gui.Main;
import cck.gui.OpenDialog;
import cck.tree.ClassNode;
import cck.tree.ClassTree;
import cck.tree.CodeNode;
import cck.tree.ExceptionNode;
import cck.tree.FieldNode;
import cck.tree.LineNumberNode;
import cck.tree.MethodNode;
import cck.tree.TreeNode;
import cck.tree.VariableNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

import org.apache.bcel.Constants;
import org.apache.bcel.Repository;
import org.apache.bcel.classfile.Attribute;
import org.apache.bcel.classfile.Field;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.classfile.StackMap;
import org.apache.bcel.classfile.StackMapEntry;
import org.apache.bcel.classfile.StackMapType;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.FieldGen;
import org.apache.bcel.generic.InstructionConstants;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.Type;

/**
 * Factory methods for actions
 */
public class ActionFactory {
  private ArrayList cmd_queue = new ArrayList();
  private Main      main;
  private FindDialog find;
  /**
   * Clipboard holding one FieldGen or MethodGen between a copy or cut and the next paste; null
   * means empty.
   */
  private Object    buffered = null;
  /**
   * Suffix for generated names, incremented by each new class, field or method, e.g. NewClass0,
   * then newfield1, then newmethod2.
   */
  private int       counter = 0;

  public boolean bufferEmpty() {
    return buffered == null;
  }

  /**
   * Create Action object for given menu item.
   */
  public Action createAction(String cmd, Object o) {
    // Matching is exact and case-sensitive on the menu text; any other command shows an error
    // dialog and yields null, so callers must check for null before executing.
    if(cmd.equals("New Class"))
      return createNewClass(false);
    else if(cmd.equals("New Interface"))
      return createNewClass(true);
    else if(cmd.equals("New Method"))
      return createNewMethod();
    else if(cmd.equals("New Field"))
      return createNewField();
    else if(cmd.equals("Save"))
      return createSave(false);
    else if(cmd.equals("Save As"))
      return createSave(true);
    else if(cmd.equals("Cut"))
      return createCopy(true);
    else if(cmd.equals("Copy"))
      return createCopy(false);
    else if(cmd.equals("Paste"))
      return createPaste();
    else if(cmd.equals("Find"))
      return createFind();
    else
      JOptionPane.showMessageDialog(main, cmd + "\nSorry, this has not been implemented yet", "Not implemented",
				    JOptionPane.ERROR_MESSAGE);

    return null;
  }

  public Action createCopy(final boolean cut) {
    return new Action() {
      public void execute() {
	// Uses the tree's current node, whereas New Field, New Method and Save use the current panel's
	// node.
	TreeNode node = getClassTree().getCurrentNode();

	// Nodes without a value cannot be copied; the action stops after a status message and leaves
	// the buffer unchanged.
	if((node == null) || !node.hasValue()) {
	  main.getStatus().setText("Select node to copy/cut first");
	  return;
	}

	// Runs before the copies below, so the buffer gets the node as updated.
	node.update();

	ClassGen cg = node.getClassNode().getClassGen();

	if(node instanceof FieldNode) {
	  FieldNode fn = (FieldNode)node;
	  // The field currently in the class is kept, because the cut removes that instance and not
	  // the copy. A new FieldGen, as a clone would share its attribute list with the field.
	  Field     f  = fn.getOldField();
	  FieldGen  fg = new FieldGen(f, cg.getConstantPool());

	  buffered     = fg;

	  // Detach the buffered copy from this class; Paste sets the target class's pool before it
	  // builds the field.
	  fg.setConstantPool(null);
	  fg.removeAttributes();
	  // A cut removes the Field instance the ClassGen currently holds, found through getOldField.
	  if(cut) cg.removeField(f);
	} else if(node instanceof MethodNode) {
	  MethodNode mn = (MethodNode)node;
	  Method     m  = mn.getOldMethod();
	  // A deep copy: a clone would share its attribute lists with the method in the class.
	  MethodGen  mg = mn.getMethod().copy(cg.getClassName(), cg.getConstantPool());

	  buffered      = mg;

	  // Only method-level attributes are removed; code attributes stay with the copy and are moved
	  // to the target pool in Paste.
	  mg.removeAttributes();

	  if(cut) cg.removeMethod(m);
	} else {
	  // Only field and method nodes can be buffered; for any other node the buffer and class are
	  // left as they were.
	  main.getStatus().setText("Can not copy/cut " + node);
	  return;
	}

	// After a cut the tree node goes too, and the detail panel is cleared because it showed the
	// removed member.
	if(cut) {
	  getClassTree().removeNode(node);
	  main.displayEmpty();
	}
      }
    };
  }

  public Action createFind() {
    return new Action() {
      public void execute() {
	getFind().show();
      }
    };
  }

  public Action createNewClass(final boolean inter) {
    return new Action() {
      public void execute() {
	String    base = (inter)? "Interface" : "Class";
	ClassGen  cg   =
	  new ClassGen("New" + base + counter++,
		       "java.lang.Object",
		       "Generated by Class Construction Kit 1.0",
		       Constants.ACC_PUBLIC,
		       null);

	// An interface gets the interface and abstract flags and no constructor; a class gets a public
	// no-argument constructor.
	if(inter) {
	  cg.isInterface(true); // make interface
	  cg.isAbstract(true);
	} else
	  cg.addEmptyConstructor(Constants.ACC_PUBLIC);

	getClassTree().addClass(cg);
      }
    };
  }

  public Action createNewField() {
    return new Action() {
      public void execute() {
	// Without a node in the current panel the action stops with a status message.
	TreeNode  node = main.getCurrentPanel().getTreeNode();

	if(node == null) {
	  main.getStatus().setText("Select class first");
	  return;
	}

	ClassNode cn     = node.getClassNode();
	ClassGen  cg     = cn.getClassGen();
	int       access = Constants.ACC_PUBLIC;

	// Interface fields must be public static final, so those flags are added; in a class the field
	// is only public.
	if(cg.isInterface())
	  access |= (Constants.ACC_STATIC | Constants.ACC_FINAL);

	FieldGen  fg     = new FieldGen(access, Type.INT,
					"newfield" + counter++,
					cg.getConstantPool());
	// A static final interface field gets a constant initial value, here 4711.
	if(cg.isInterface())
	  fg.setInitValue(4711);

	FieldNode fn = new FieldNode(fg, cg, getClassTree());

	// The code keeps fields under child 0 of a class node and methods under child 1; the new node
	// goes at the end of the field list.
	TreeNode  parent = (TreeNode)cn.getChildAt(0);
	parent.add(fn);
	// Tell the model the children changed, then scroll to and select the new node so it becomes
	// the current one.
	getClassTree().getmodel().nodeStructureChanged(parent);
	TreePath  path = new TreePath(fn.getPath());

	getClassTree().scrollPathToVisible(path);
	getClassTree().setSelectionPath(path);
      }
    };
  }

  public Action createNewMethod() {
    return new Action() {
      public void execute() {
	TreeNode  node = main.getCurrentPanel().getTreeNode();

	if(node == null) {
	  main.getStatus().setText("Select class first");
	  return;
	}

	ClassNode   cn     = node.getClassNode();
	ClassGen    cg     = cn.getClassGen();
	InstructionList il = null;
	int         access = Constants.ACC_PUBLIC;

	// Interface methods are abstract with no code, so il stays null; class methods get a body of a
	// single RETURN, valid for a void method without arguments.
	if(cg.isInterface())
	  access |= Constants.ACC_ABSTRACT;
	else {
	  il = new InstructionList();
	  il.append(InstructionConstants.RETURN);
	  // Positions are set so the lone instruction has its byte offset before the MethodGen is
	  // built.
	  il.setPositions();
	  il.update();
	}

	Type[]      args   = Type.NO_ARGS;
	String[]    names  = {}; // No args here
	MethodGen   mg     =
	  new MethodGen(access, Type.VOID, args, names,
			"newmethod" + counter++,
			cg.getClassName(), il, cg.getConstantPool());

	MethodNode  mn     = new MethodNode(mg, cg, getClassTree());
	TreeNode    parent = (TreeNode)cn.getChildAt(1);

	parent.add(mn);

	// Each method node gets four children in this order: code, local variables, exceptions, line
	// numbers.
	mn.add(new CodeNode(mn, getClassTree()));
	mn.add(new VariableNode(mn, getClassTree()));
	mn.add(new ExceptionNode(mn, getClassTree()));
	mn.add(new LineNumberNode(mn, getClassTree()));

	main.getClassTree().getmodel().nodeStructureChanged(parent);
	TreePath    path   = new TreePath(mn.getPath());
	getClassTree().scrollPathToVisible(path);
	getClassTree().setSelectionPath(path);
      }
    };

  }

  public Action createPaste() {
    return new Action() {
      public void execute() {
	TreeNode  node = getClassTree().getCurrentNode();

	// The buffer check comes first, so an empty clipboard is reported even when nothing is
	// selected.
	if(bufferEmpty()) {
	  main.getStatus().setText("Nothing to paste");
	  return;
	}

	if(node == null) {
	  main.getStatus().setText("Select insertion point first");
	  return;
	}

	ClassNode cn = node.getClassNode();
	ClassGen  cg = cn.getClassGen();

	// Insert after the selected field/method, otherwise at the top
	int       i  = 0;

	// Insertion index is after the selected node when it is the same kind as the buffer, otherwise
	// 0; e.g. with the field at index 2 selected, a field is pasted at index 3.
	if(buffered instanceof FieldGen) {
	  if(node instanceof FieldNode)
	    i = node.getParent().getIndex(node) + 1;

	  FieldGen fg = (FieldGen)buffered;

	  // Binding the target pool before getField makes the new Field's name and type indices point
	  // into this class's pool.
	  fg.setConstantPool(cg.getConstantPool());
	  Field f = fg.getField();
	  cg.addField(f);
	  getClassTree().addFieldAt(cn, f, i);
	} else if(buffered instanceof MethodGen) {
	  if(node instanceof MethodNode)
	    i = node.getParent().getIndex(node) + 1;

	  MethodGen mg = (MethodGen)buffered;
	  InstructionList il         = mg.getInstructionList();
	  ConstantPoolGen old_cp     = mg.getConstantPool();
	  ConstantPoolGen new_cp     = cg.getConstantPool();

	  if(il != null) // abstract methods have no code
	    il = il.copy();

	  // When the pools differ, every pool index the method holds must be remapped: code attributes
	  // are taken off, only StackMap ones are re-added after conversion, and the instructions are
	  // re-pointed last.
	  if(new_cp != old_cp) { // copy constants
	    mg.setConstantPool(new_cp);
	    Attribute[] a = mg.getCodeAttributes();
	    mg.removeCodeAttributes(); // they index the old pool; the StackMapTable is re-pointed below

	    for(int j=0; j < a.length; j++)
	      if(a[j] instanceof StackMap) { // the bytecode is unchanged, so only its indices move
		// The attribute is copied with the target pool, then its name index and each Object-typed
		// entry are fixed.
		StackMap        sm = (StackMap)a[j].copy(new_cp.getConstantPool());
		StackMapEntry[] e  = sm.getStackMap();

		sm.setNameIndex(new_cp.addUtf8("StackMapTable"));

		for(int k=0; k < e.length; k++) {
		  StackMapType[][] types = { e[k].getTypesOfLocals(), e[k].getTypesOfStackItems() };

		  // Only ITEM_Object entries carry a pool index; addConstant copies that constant from the
		  // old pool into the new one and returns its index there.
		  for(int l=0; l < types.length; l++)
		    for(int t=0; t < types[l].length; t++)
		      if(types[l][t].getType() == Constants.ITEM_Object)
			types[l][t].setIndex(new_cp.addConstant(old_cp.getConstant(types[l][t].getIndex()), old_cp));
		}

		mg.addCodeAttribute(sm);
	      }

	    // Rewrites the indices of the copied instructions from the old pool to the new one.
	    if(il != null)
	      il.replaceConstantPool(old_cp, new_cp);
	  }

	  mg.setInstructionList(il);
	  Method m = mg.getMethod();
	  cg.addMethod(m);
	  getClassTree().addMethodAt(cn, m, i);
	} else {
	  main.getStatus().setText("Oops, cant paste " + buffered);
	  return;
	}

	// A paste empties the clipboard, so each copy or cut can be pasted once.
	buffered = null;
      }
    };
  }

  public Action createSave(final boolean ask_user) {
    return new Action() {
      public void execute() {
	TreeNode node = main.getCurrentPanel().getTreeNode();

	if(node == null) {
	  main.getStatus().setText("Select class to save first");
	  return;
	}

	ClassNode   cn       = node.getClassNode();
	ClassGen    cg       = cn.getClassGen();
	String      name     = cg.getClassName();
	String      path     = getClassTree().getPath(name);
	OpenDialog fc       = main.getOpen();

	// An IOException from resolving the path or writing the file is shown in an error dialog, and
	// the path is then not recorded.
	try {
	  // With no known path for this class, or for Save As, the user picks a file; cancelling
	  // leaves the class unsaved.
	  if((path == null) || ask_user) {
	    int ret = fc.getFileChooser().showSaveDialog(main);

	    if(ret != JFileChooser.APPROVE_OPTION)
	      return;

	    File file = fc.getFileChooser().getSelectedFile();
	    path      = file.getCanonicalPath();
	  }

	  cn.update();
	  JavaClass jc = cg.getJavaClass();
	  jc.dump(path);
	  // The path is remembered, so the next Save writes to the same file without asking.
	  getClassTree().addPath(name, path);
	  Repository.removeClass(jc); // possibly changed
	  Repository.addClass(jc);
	} catch(IOException e) { JOptionPane.showMessageDialog(main, e, "Save error", JOptionPane.ERROR_MESSAGE); }
      }};
  }

  public ClassTree   getClassTree() { return main.getClassTree(); }

  /**
   * Built on first use, centred over the main window once, and reused afterwards.
   */
  private FindDialog getFind() {
    if(find == null) {
      find = new FindDialog(main);
      Factory.centerDialog(main, find);
    }

    return find;
  }

  public ActionFactory(Main main) {
    this.main = main;
  }
}
