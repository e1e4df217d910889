/*
 * Swing panel for editing a BCEL method's bytecode: a JTable shows the method's InstructionList
 * through a CodeTableModel, buttons beside it insert, edit, morph, remove and move rows, and two
 * text fields show the max stack and max locals values. Button and mouse events reach
 * IvjEventHandler, which routes them through the connEtoC methods to Add, Edit, Morph, Move,
 * Remove and the two compute methods. Add and Morph first record the target row in current_index
 * and set the new_instruction or morphing flag. They then pass the opcode chosen in the
 * InstructionChooser to the private Edit, which builds the instruction through editInstruction's
 * per-opcode dialogs and splices it into the list. After each list change the byte positions are
 * recomputed and the list's observers are notified, so the table can redraw.
 */
package cck.beans;

import cck.gui.ArrayDialog;
import cck.gui.BranchDialog;
import cck.gui.ClassDialog;
import cck.gui.ConstantDialog;
import cck.gui.FieldDialog;
import cck.gui.IncDialog;
import cck.gui.IndexDialog;
import cck.gui.InstructionChooser;
import cck.gui.InvokeDialog;
import cck.gui.SelectDialog;
import cck.tree.CodeNode;
import cck.tree.TreeNode;
import cck.util.ArrayWrapper;
import cck.util.BranchWrapper;
import cck.util.ClassWrapper;
import cck.util.CodeTableModel;
import cck.util.ConstantWrapper;
import cck.util.Factory;
import cck.util.FieldWrapper;
import cck.util.IncWrapper;
import cck.util.IndexWrapper;
import cck.util.InvokeWrapper;
import cck.util.NumberDocument;
import cck.util.PrintVisitor;
import cck.util.SelectWrapper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.InputEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.ANEWARRAY;
import org.apache.bcel.generic.ArrayType;
import org.apache.bcel.generic.BranchHandle;
import org.apache.bcel.generic.BranchInstruction;
import org.apache.bcel.generic.CHECKCAST;
import org.apache.bcel.generic.CPInstruction;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.ConstantPushInstruction;
import org.apache.bcel.generic.FieldInstruction;
import org.apache.bcel.generic.IINC;
import org.apache.bcel.generic.INSTANCEOF;
import org.apache.bcel.generic.IndexedInstruction;
import org.apache.bcel.generic.Instruction;
import org.apache.bcel.generic.InstructionConstants;
import org.apache.bcel.generic.InstructionFactory;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.InstructionTargeter;
import org.apache.bcel.generic.InvokeInstruction;
import org.apache.bcel.generic.LDC;
import org.apache.bcel.generic.LDC2_W;
import org.apache.bcel.generic.LocalVariableInstruction;
import org.apache.bcel.generic.MULTIANEWARRAY;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.NEW;
import org.apache.bcel.generic.NEWARRAY;
import org.apache.bcel.generic.PUSH;
import org.apache.bcel.generic.RET;
import org.apache.bcel.generic.SWITCH;
import org.apache.bcel.generic.Select;
import org.apache.bcel.generic.TargetLostException;
import org.apache.bcel.generic.Type;

/**
 * The cck editor for instruction lists i.e., bytecode.
 * It consists of a table listing of the code, some edit/remove buttons,
 * and properties like max. locals and stack size.
 *
 * @see InstructionChooser
 */
public class Code extends Panel {
  /**
   * Maps each load or store opcode family to its type: an opcode's offset from ILOAD or ISTORE is
   * the array index, so ALOAD (ILOAD + 4) picks Type.STRING, an object type, and BCEL then
   * produces the reference form.
   */
  private static Type[] TYPES = {
    Type.INT, Type.LONG, Type.FLOAT, Type.DOUBLE, Type.STRING // Encoded in this order
  };

  /**
   * Scroll pane that holds the code table; it is built lazily by getJScrollPane1.
   */
  private JScrollPane ivjJScrollPane1 = null;
  /**
   * Tree node that owns this editor; it is read only through getTreeNode, to reach the status bar.
   */
  private CodeNode    cn;
  /**
   * Constant pool of the edited method, used for constants, class entries and the table's print
   * visitor.
   */
  private ConstantPoolGen cp;
  /**
   * Method whose instruction list is edited in place; getmodel reads it, so it must be set before
   * initialize runs.
   */
  private MethodGen       mg;
  /**
   * True while an insertion started by Add is in progress; addInstruction passes it to Edit as
   * insert_mode, and Edit clears it when done.
   */
  private boolean         new_instruction;
  /**
   * Set by Morph so that Edit ignores the existing instruction and opens the dialogs with default
   * values, yet still replaces the row instead of inserting; it is cleared at the end of Edit or
   * when the chooser is cancelled.
   */
  private boolean         morphing;
  /**
   * Row that the current insert, edit or morph works on; -1 means none, and Edit resets it to -1
   * once it finishes.
   */
  private int             current_index = -1;
  /**
   * Created with no class generator, so it works only through cp when it creates field accesses,
   * invocations and arrays.
   */
  private InstructionFactory factory;

  /** Insert a new instruction, chosen via the instruction chooser,
   * after the given row.
   */
  public void Add(int current_index) {
    // No item selected, but list not empty
    if((current_index < 0) && !mg.getInstructionList().isEmpty()) {
      // Inserting needs an anchor row unless the list is empty; with an empty list the index -1 is
      // accepted and the instruction goes to the start.
      Factory.TOOLKIT.beep();
      getTreeNode().getClassTree().getMain().getStatus().setText("Select insertion location first");
    } else {
      // Stored in the field because the private Edit reads the anchor from there after the chooser
      // closes.
      this.current_index = current_index;

      // Insert mode is marked before the chooser opens; addInstruction later hands this flag to
      // Edit.
      new_instruction = true;
      // The chooser is fetched through getInstance for this panel; its choice is read only after
      // show() returns and only when isOk reports a confirmation.
      InstructionChooser instance = InstructionChooser.getInstance(this);
      instance.show();

      if(instance.isOk())
	addInstruction(instance.getClassName());
    }
  }

  /**
   * Turns the chooser's name into an opcode: the combined push-constant entry maps to ICONST_0, so
   * editInstruction opens the constant dialog, and any other name is looked up with
   * Utility.searchOpcode.
   */
  private void addInstruction(String opname) {
    short index;

    if(opname.equals("Push Constant(bipush, iconst, ...)"))
      index = Constants.ICONST_0;
    else
      index = Utility.searchOpcode(opname);

    // A negative result means the name is not a known opcode; without this check it would index
    // the opcode tables out of range.
    if(index < 0)
      throw new RuntimeException("Oops: Unknown instruction " + opname);

    // new_instruction is true after Add and false after Morph, which decides between inserting and
    // replacing.
    Edit(index, new_instruction);
  }

  /**
   * Check if instructions indices specified by array line up from first
   * to last.
   */
  private boolean checkRange(int[] indices) {
    // A null or empty selection array fails; JTable reports selected rows in ascending order, so
    // only the first and last entries need checking.
    boolean valid = (indices != null) && (indices.length >= 1);

    if(valid) {
      int first = indices[0];
      int last  = indices[indices.length - 1];

      // A negative first row or a reversed range is rejected as well; with the single-interval
      // selection mode set in initialize, the rows in between are contiguous.
      valid = (first >= 0) && (last >= first);
    }

    // On failure the user gets a status message and a beep, and the callers Move and Remove return
    // without touching the list.
    if(!valid) {
      getTreeNode().getClassTree().getMain().getStatus().setText("Invalid selection");
      Factory.TOOLKIT.beep();
    }

    return valid;
  }

  /** Compute maximum number of locals using MethodGen.setMaxLocals().
   */
  public void computeMaxLocals() {
    // BCEL derives the value from the method's arguments and the local variable slots its
    // instructions use; the text field is then refreshed to match.
    mg.setMaxLocals();
    getMaxLocals().setText("" + mg.getMaxLocals());
  }

  /** Compute maximum stack size using MethodGen.setMaxStack().
   */
  public void computeStackSize() {
    // BCEL derives the value by following the instruction flow and tracking stack depth; the field
    // is refreshed so that a later update() stores the same number.
    mg.setMaxStack();
    getMaxStack().setText("" + mg.getMaxStack());
  }

  /**
   * Handler for the New button: inserts after the selected row, or at the start when the list is
   * empty and getSelectedRow gives -1. Like every connEtoC method, it catches any Throwable and
   * hands it to handleException, so errors from a dialog or BCEL call end there instead of in the
   * Swing event thread.
   */
  private void connEtoC1(java.awt.event.ActionEvent arg1) {
    try {
      Add(getTable().getSelectedRow());
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  /**
   * Remove button: passes all selected rows at once.
   */
  private void connEtoC2(java.awt.event.ActionEvent arg1) {
    try {
      Remove(getTable().getSelectedRows());
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  /**
   * Edit button: edits the single selected row.
   */
  private void connEtoC3(java.awt.event.ActionEvent arg1) {
    try {
      Edit(getTable().getSelectedRow());
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  /**
   * Up button: shifts the selected block one row up.
   */
  private void connEtoC4(java.awt.event.ActionEvent arg1) {
    try {
      Move(getTable().getSelectedRows(), true);
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  /**
   * Down button: shifts the selected block one row down.
   */
  private void connEtoC5(java.awt.event.ActionEvent arg1) {
    try {
      Move(getTable().getSelectedRows(), false);
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  /**
   * Clicks on the table; table_MouseClicked filters them down to left-button double clicks.
   */
  private void connEtoC6(java.awt.event.MouseEvent arg1) {
    try {
      table_MouseClicked(arg1);
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  /**
   * Morph button: replaces the selected row with a newly chosen instruction.
   */
  private void connEtoC7(java.awt.event.ActionEvent arg1) {
    try {
      Morph(getTable().getSelectedRow());
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  /**
   * Compute button beside the stack size field.
   */
  private void connEtoC8(java.awt.event.ActionEvent arg1) {
    try {
      computeStackSize();
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  /**
   * Compute button beside the max locals field.
   */
  private void connEtoC9(java.awt.event.ActionEvent arg1) {
    try {
      computeMaxLocals();
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  /**
   * Copies the table's model into ivjmodel when the table fires a "model" property change. The
   * aligning flag stops the resulting setmodel call from writing the model back to the table and
   * firing the same event again.
   */
  private void connPtoP1SetSource() {
    try {
      if(ivjConnPtoP1Aligning == false) {
	ivjConnPtoP1Aligning = true;
	setmodel((CodeTableModel)(getTable().getModel()));
	ivjConnPtoP1Aligning = false;
      }
    } catch(Throwable exception) {
      // The flag is also reset on failure; otherwise both sync directions would stay blocked for
      // good.
      ivjConnPtoP1Aligning = false;
      handleException(exception);
    }
  }

  /**
   * Pushes ivjmodel, which getmodel creates on demand, into the table and rebuilds the columns;
   * setModel fires a "model" property change, and the aligning flag turns that into a no-op in
   * connPtoP1SetSource.
   */
  private void connPtoP1SetTarget() {
    try {
      if(ivjConnPtoP1Aligning == false) {
	ivjConnPtoP1Aligning = true;
	if(getmodel() != null)
	  getTable().setModel(getmodel());
	// Columns are rebuilt from the model so that setColumnWidths can find them by name.
	getTable().createDefaultColumnsFromModel();
	ivjConnPtoP1Aligning = false;
      }
    } catch(Throwable exception) {
      ivjConnPtoP1Aligning = false;
      handleException(exception);
    }
  }

  /**
   * Public entry for editing a row: looks up the instruction at that row and opens the dialog for
   * its opcode; a negative row, meaning no selection, only beeps and shows a status message.
   */
  public void Edit(int current_index) {
    // Nothing to edit ? Select insertion point first
    if(current_index >= 0) {
      this.current_index = current_index;
      // Table rows follow instruction order, so the row number indexes the instruction array
      // directly.
      Instruction ins = mg.getInstructionList().getInstructions()[current_index];
      short       index = ins.getOpcode();

      // Short forms such as ILOAD_0 carry their slot in the opcode; getCanonicalTag maps them to
      // the general opcode, e.g. ILOAD, so that editInstruction reaches the index dialog. IINC is
      // excluded because it has its own case.
      if((ins instanceof LocalVariableInstruction) && !(ins instanceof IINC)) {
	index = ((LocalVariableInstruction)ins).getCanonicalTag();
      }

      Edit(index, false);
    } else {
      Factory.TOOLKIT.beep();
      getTreeNode().getClassTree().getMain().getStatus().setText("Select row to edit first");
    }
  }

  /** Edit instruction. Offer user a form-oriented way of editing
   * a bytecode instruction
   */
  private void Edit(short index, boolean insert_mode) {
    // Works in three steps: fetch the handle at current_index, let editInstruction build a new
    // instruction, then insert or replace it. An unchanged instruction object, from a cancel or
    // from nothing to edit, leaves the list as it is.
    InstructionList il = mg.getInstructionList();
    Instruction ins = null;
    InstructionHandle ih = null;

    // With an empty list there is no handle, so ih stays null and an insertion goes to the start.
    if(!il.isEmpty()) {
      ih = il.getInstructionHandles()[current_index];
    }

    // Edit the existing instruction unless inserting or morphing
    if(!insert_mode && !morphing) {
      // During insertion or morphing ins stays null, which makes editInstruction start from
      // default values.
      ins = ih.getInstruction();
    }

    // The identity comparison below relies on editInstruction returning the very same object when
    // nothing changed.
    Instruction in = editInstruction(index, ins);

    // Instruction changed
    if(in != ins) {
      // BCEL keeps branch instructions in BranchHandle objects, so the kind of the old handle and
      // the kind of the new instruction decide whether the handle can be reused.
      boolean handle_update = ih instanceof BranchHandle;
      boolean inst_update   = in instanceof BranchInstruction;

      if(insert_mode) {
	// Appending after the anchor handle puts the new instruction directly below the selected row;
	// the branch overload is needed so that BCEL creates a BranchHandle.
	if(ih != null) { // i.e., not the the beginning of the list
	  if(inst_update) // Branch instruction
	    il.append(ih, (BranchInstruction)in);
	  else
	    il.append(ih, in);

	  // Moves the index to the new row so that it becomes selected; for example, anchor row 3
	  // gives new row 4.
	  current_index++;
	} else { // Insert at start of list ?
	  if(inst_update) // Branch instruction
	    il.append((BranchInstruction)in);
	  else
	    il.append(in);

	  // Appending to an empty list makes the new instruction row 0.
	  current_index = 0;
	}
      } else { // replace old instruction
	InstructionHandle keep = null;
	InstructionHandle del  = null;

	// A handle can only hold instructions of its own kind (branch or not),
	// otherwise the new instruction is appended and the old handle deleted
	if(handle_update) {
	  if(inst_update) {
	    // Branch into a branch handle: the instruction is swapped in place, so instructions that
	    // target this handle keep their target.
	    ih.setInstruction((BranchInstruction)in);
	  } else {
	    // Non-branch into a branch handle: the new instruction gets a fresh handle directly after
	    // the old one, which is then deleted.
	    del  = ih;
	    keep = il.append(ih, in);
	  }

	} else {
	  if(inst_update) {
	    // Branch into a plain handle: the same append-then-delete path, so that the new handle is
	    // a BranchHandle.
	    del  = ih;
	    keep = il.append(ih, (BranchInstruction)in);
	  } else {
	    // Both non-branch: a plain in-place replacement with no handle changes.
	    ih.setInstruction(in);
	  }
	}

	// del is set only when a new handle had to be created, and keep is then that new handle.
	if(del != null) {
	  try {
	    // Deleting a handle that is still targeted by branches or by exception, local variable or
	    // line number ranges throws TargetLostException.
	    il.delete(del);
	  } catch(TargetLostException e) { // redirect targeters to the new handle
	    InstructionTargeter[] targeters = del.getTargeters();

	    // Each targeter of the deleted handle is pointed at its replacement, so jumps to the old
	    // row now land on the new instruction.
	    for(int i=0; i < targeters.length; i++)
	      targeters[i].updateTarget(del, keep);
	  }
	}
      }

      // Byte offsets shift whenever instruction sizes change; setPositions recomputes them before
      // the observers are notified.
      il.setPositions();
      // update notifies the list's observers, which lets the table refresh.
      il.update();
      setColumnWidths();
      // Selects the inserted or replaced row.
      getTable().getSelectionModel().setSelectionInterval(current_index, current_index);
    }

    // The shared state is cleared so that the next action starts fresh, including when nothing
    // changed.
    new_instruction = false;
    morphing        = false;
    current_index   = -1;
  }

  /**
   * Builds the instruction for an opcode. Each case fills a wrapper from the existing instruction,
   * or from defaults when ins is null, shows the matching dialog, and creates a new BCEL
   * instruction from the wrapper's values. When a dialog is cancelled while an existing
   * instruction is being edited, that same object is returned, and Edit treats this as no change.
   * Branch opcodes leave the switch and are handled after it.
   */
  private Instruction editInstruction(short index, Instruction ins) {
    // Special treatment for some instructions
    switch(index) {
    // All constant-pushing opcodes share one dialog, because PUSH later picks the encoding from
    // the value.
    case Constants.BIPUSH:
    case Constants.SIPUSH:
    case Constants.ICONST_0:
    case Constants.ICONST_1:
    case Constants.ICONST_2:
    case Constants.ICONST_3:
    case Constants.ICONST_4:
    case Constants.ICONST_5:
    case Constants.ICONST_M1:
    case Constants.LCONST_0:
    case Constants.LCONST_1:
    case Constants.FCONST_0:
    case Constants.FCONST_1:
    case Constants.FCONST_2:
    case Constants.DCONST_0:
    case Constants.DCONST_1:
    case Constants.LDC:
    case Constants.LDC_W:
    case Constants.LDC2_W: {
      ConstantWrapper consts;
      ConstantDialog  dialog;

      // New constants start as int 0; existing ones are read back from the short form or from the
      // constant pool entry.
      if(ins == null)
	consts = new ConstantWrapper(new Integer(0), Type.INT); // Int is default
      else if(ins instanceof ConstantPushInstruction)
	consts = new ConstantWrapper((ConstantPushInstruction)ins, cp);
      else if(ins instanceof LDC)  // works for LDC_W as well ...
	consts = new ConstantWrapper((LDC)ins, cp);
      else if(ins instanceof LDC2_W)
	consts = new ConstantWrapper((LDC2_W)ins, cp);
      else
	throw new RuntimeException("Oops: unhandled " + ins);

      dialog = new ConstantDialog(this, consts);
      dialog.show();

      if(!dialog.isOk() && (ins != null)) // cancelled, keep previous instruction
	return ins;

      // PUSH chooses the smallest form for the value: for example, int 3 gives ICONST_3, int 100
      // gives BIPUSH, and a value outside the short range goes through LDC with a pool entry;
      // booleans become ICONST_0 or ICONST_1.
      PUSH push;

      // Now create an instruction, a Java wrapper .push() is used
      if(consts.getValue() instanceof Boolean)
	push = new PUSH(cp, (Boolean)consts.getValue());
      else if(consts.getValue() instanceof String)
	push = new PUSH(cp, (String)consts.getValue());
      else
	push = new PUSH(cp, ((Number)consts.getValue()));

      return push.getInstruction();
    }
    // Loads, stores and RET take only a local variable slot.
    case Constants.ILOAD:  case Constants.ALOAD:  case Constants.LLOAD:
    case Constants.FLOAD:  case Constants.DLOAD:  case Constants.ISTORE:
    case Constants.ASTORE: case Constants.LSTORE: case Constants.FSTORE:
    case Constants.DSTORE: case Constants.RET: {
      IndexWrapper wrapper;
      IndexDialog  dialog;

      // New instructions start at slot 0.
      if(ins == null)
	wrapper = new IndexWrapper(index, 0);
      else
	wrapper = new IndexWrapper(index, ((IndexedInstruction)ins).getIndex());

      dialog = new IndexDialog(this, wrapper);
      dialog.show();

      if(!dialog.isOk() && (ins != null)) // cancelled, keep previous instruction
	return ins;

      // The dialog may change the opcode, so the result is built from the wrapper's opcode, not
      // from the one passed in.
      index = wrapper.getOpcode();
      if(index == Constants.RET)
	return new RET(wrapper.getIndex());
      // Loads run from ILOAD to ALOAD in TYPES order; for example, LLOAD is ILOAD + 1, so TYPES[1]
      // = LONG is passed to createLoad.
      if((Constants.ILOAD <= index) && (index <= Constants.ALOAD))
	return InstructionFactory.createLoad(TYPES[index-Constants.ILOAD],
					     wrapper.getIndex());
      // Any other opcode from this case is a store; ISTORE to ASTORE follow the same order, so
      // ASTORE (ISTORE + 4) maps to Type.STRING.
      return InstructionFactory.createStore(TYPES[index-Constants.ISTORE],
					    wrapper.getIndex());
    }
    // IINC needs a slot and a signed increment.
    case Constants.IINC:
    {
      IncWrapper inc;
      IncDialog  dialog;

      // Defaults for a new instruction: slot 5, increment 1.
      if(ins == null)
	inc = new IncWrapper(5, 1);
      else
	inc = new IncWrapper(((IINC)ins).getIndex(), ((IINC)ins).getIncrement());

      dialog = new IncDialog(this, inc);
      dialog.show();

      if(!dialog.isOk() && (ins != null)) // cancelled, keep previous instruction
	return ins;

      return new IINC(inc.getIndex(), inc.getInc());
    }
    /* Branch instructions, handled below the switch
     */
    case Constants.IF_ACMPEQ:  case Constants.IF_ACMPNE:
    case Constants.IF_ICMPEQ:  case Constants.IF_ICMPGE: case Constants.IF_ICMPGT:
    case Constants.IF_ICMPLE:  case Constants.IF_ICMPLT: case Constants.IF_ICMPNE:
    case Constants.IFEQ:       case Constants.IFGE:      case Constants.IFGT:
    case Constants.IFLE:       case Constants.IFLT:      case Constants.IFNE:
    case Constants.IFNONNULL:  case Constants.IFNULL:
    case Constants.GOTO:       case Constants.JSR:
    case Constants.GOTO_W:     case Constants.JSR_W:
      // Leaves the switch; the branch dialog after it handles all of these opcodes.
      break;
    case Constants.LOOKUPSWITCH:
    // Both switch kinds share one dialog, and the final form is picked from the match values.
    case Constants.TABLESWITCH: {
      SelectWrapper select;
      SelectDialog  dialog;

      // A new switch starts with no match values and with its default target at the last
      // instruction of the list.
      if(ins == null)
	select = new SelectWrapper(Constants.TABLESWITCH,
				   mg.getInstructionList().getEnd(), new int[0],new InstructionHandle[0]);
      else
	select = new SelectWrapper((Select)ins);

      dialog = new SelectDialog(this, mg, select);
      dialog.show();

      if(!dialog.isOk() && (ins != null)) // cancelled, keep previous instruction
	return ins;

      // SWITCH builds a TABLESWITCH when there are fewer than two matches or when the sorted
      // matches lie at most 5 apart, filling the gaps with the default target; otherwise it builds
      // a LOOKUPSWITCH.
      return new SWITCH(select.getMatchs(), select.getTargets(), select.getTarget(),
			5).getInstruction();
    }
    /**** Field Instructions
     */
    case Constants.GETFIELD:  case Constants.PUTFIELD:
    case Constants.GETSTATIC: case Constants.PUTSTATIC:
    {
      // A field access needs a class, a field name, a type and the access opcode; new ones start
      // from placeholder names that the dialog shows for editing.
      FieldWrapper  field;
      FieldDialog   dialog;

      if(ins == null) // Leave type as mandatory attribute from wrapper object
	field = new FieldWrapper("foo.bar", "blubb", Type.INT, index);
      else
	field = new FieldWrapper((FieldInstruction)ins, cp);

      dialog = new FieldDialog(this, field);
      dialog.show();

      if(!dialog.isOk() && (ins != null)) // cancelled, keep previous instruction
	return ins;

      // createFieldAccess adds the field reference to cp and uses the opcode held by the wrapper,
      // not the one passed in.
      return factory.createFieldAccess(field.getClassName(),
				       field.getName(), field.getType(),
				       field.getOpcode());
    }
    /**** Invocations
     */
    case Constants.INVOKEINTERFACE: case Constants.INVOKESPECIAL:
    case Constants.INVOKESTATIC:    case Constants.INVOKEVIRTUAL:
    {
      // A new invocation starts with placeholder class and method names, a String return type and
      // no arguments.
      InvokeWrapper  invoke;
      InvokeDialog   dialog;

      if(ins == null)
	invoke = new InvokeWrapper("foo.bar", "bla", Type.STRING,
				   Type.NO_ARGS, index);
      else
	invoke = new InvokeWrapper((InvokeInstruction)ins, cp);

      dialog = new InvokeDialog(this, invoke);
      dialog.show();

      if(!dialog.isOk() && (ins != null)) // cancelled, keep previous instruction
	return ins;

      // The method reference is added to cp, and the kind of invoke comes from the wrapper.
      return factory.createInvoke(invoke.getClassName(),
				  invoke.getName(),
				  invoke.getType(),
				  invoke.getArgs(),
				  invoke.getOpcode());
    }
    case Constants.CHECKCAST: case Constants.INSTANCEOF:
    case Constants.NEW: {
      // NEW, CHECKCAST and INSTANCEOF each take one class entry; new ones start with String.
      ClassWrapper clazz;
      ClassDialog  dialog;

      if(ins == null)
	clazz = new ClassWrapper(Type.STRING, index);
      else
	clazz = new ClassWrapper((CPInstruction)ins, cp);

      dialog = new ClassDialog(this, clazz);
      dialog.show();

      if(!dialog.isOk() && (ins != null)) // cancelled, keep previous instruction
	return ins;

      index = clazz.getOpcode();
      // addClass returns the pool index of the class entry and adds the entry only when it is not
      // present yet.
      int i = cp.addClass(clazz.getType());

      switch(index) {
      case Constants.NEW:
	return new NEW(i);
      case Constants.CHECKCAST:
	return new CHECKCAST(i);
      case Constants.INSTANCEOF:
	return new INSTANCEOF(i);
      default:
	break;
      }

      break; // any other opcode continues with the branch handling below
    }
    case Constants.NEWARRAY:  case Constants.ANEWARRAY:
    case Constants.MULTIANEWARRAY: {
      ArrayDialog  dialog;
      ArrayWrapper array;

      // Reads the element type and dimension count back from whichever array opcode is present.
      if(ins != null) {
	if(ins instanceof NEWARRAY)
	  array = new ArrayWrapper((NEWARRAY)ins);
	else if(ins instanceof ANEWARRAY)
	  array = new ArrayWrapper(cp, (ANEWARRAY)ins);
	else
	  array = new ArrayWrapper(cp, (MULTIANEWARRAY)ins);
      } else
	// Arbitrarily chose a one-dimensional integer array
	array = new ArrayWrapper(Type.INT, (short)1);

      // After the dialog, for example, int with 1 dimension yields NEWARRAY, String with 1 yields
      // ANEWARRAY, and int with 2 yields MULTIANEWARRAY over int[][].
      dialog = new ArrayDialog(this, array);
      dialog.show();

      if(!dialog.isOk() && (ins != null)) // cancelled, keep previous instruction
	return ins;

      // For more than one dimension BCEL takes an array type as the whole type to create
      return factory.createNewArray((array.getDim() > 1)? new ArrayType(array.getType(), array.getDim()) :
				    array.getType(), array.getDim());
    }
    /* None of the instructions above, so no parameter has to be given
     */
    default:
      // Remaining opcodes: only those without operands can be produced here.
      if(Constants.NO_OF_OPERANDS[index] == 0) {
	if(ins == null) { // Instruction is strictly defined
	  // INSTRUCTIONS holds one shared instance per operand-free opcode; a null entry means no
	  // shared instance exists for that opcode.
	  if(InstructionConstants.INSTRUCTIONS[index] != null)
	    return InstructionConstants.INSTRUCTIONS[index];
	  throw new RuntimeException("No constant for " + Constants.OPCODE_NAMES[index]);
	}
	// Inform user via status
	getTreeNode().getClassTree().getMain().getStatus().
	  setText("No property to edit for " + Constants.OPCODE_NAMES[index]);
	// Returning the same object tells Edit that nothing changed.
	return ins;
      }
      throw new RuntimeException("TODO:" + index);
    }

    /* Branch instructions
     */
    BranchWrapper branch;
    BranchDialog  dialog;

    // New branches target the first instruction; existing ones offer their current target as the
    // starting choice.
    if(ins == null)
      branch = new BranchWrapper(index, mg.getInstructionList().getStart());
    else
      branch = new BranchWrapper(index, ((BranchInstruction)ins).getTarget());

    dialog = new BranchDialog(this, mg, branch);
    dialog.show();

    if(!dialog.isOk() && (ins != null)) // cancelled, keep previous instruction
      return ins;

    // Detach the old instruction from its target before it is replaced
    if(ins != null)
      ((BranchInstruction)ins).setTarget(null);

    // Creates a branch of the chosen opcode aimed at the chosen handle, which registers the new
    // instruction as a targeter of that handle.
    return InstructionFactory.createBranchInstruction(branch.getOpcode(),
						      branch.getTarget());
  }

  /** @return "Down" button, moves the selected instructions down
   */
  private JButton getDown() {
    // Built lazily like every component getter here, so the same instance is returned each time
    // and the event handler can compare event sources by identity.
    if(ivjDown == null) {
      try {
	ivjDown = new JButton();
	ivjDown.setName("Down");
	ivjDown.setToolTipText("Move selected instructions down");
	ivjDown.setText("");
	ivjDown.setMaximumSize(new Dimension(25, 25));
	ivjDown.setIcon(new ImageIcon(getClass().getResource("/images/down.gif")));
	ivjDown.setPreferredSize(new Dimension(25, 25));
	ivjDown.setMinimumSize(new Dimension(25, 25));
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjDown;
  }

  /** Open a dialog for the instruction to get its properties.
   * @return "Edit" button
   */
  private JButton getEdit() {
    if(ivjEdit == null) {
      try {
	ivjEdit = new JButton();
	ivjEdit.setName("Edit");
	ivjEdit.setToolTipText("Edit selected instruction");
	ivjEdit.setText("Edit...");
	ivjEdit.setHorizontalAlignment(SwingConstants.LEFT);
	ivjEdit.setActionCommand("Edit");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjEdit;
  }

  /**
   * Compute button placed beside the max locals field; its action runs computeMaxLocals.
   */
  private JButton getJButton() {
    if(ivjJButton == null) {
      try {
	ivjJButton = new JButton();
	ivjJButton.setName("JButton");
	ivjJButton.setText("Compute");
	ivjJButton.setMargin(new Insets(2, 2, 2, 2));
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJButton;
  }

  /**
   * Compute button placed beside the stack size field; its action runs computeStackSize.
   */
  private JButton getJButton1() {
    if(ivjJButton1 == null) {
      try {
	ivjJButton1 = new JButton();
	ivjJButton1.setName("JButton1");

	ivjJButton1.setText("Compute");
	ivjJButton1.setMargin(new Insets(2, 2, 2, 2));
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJButton1;
  }

  /**
   * Label to the left of the stack size field.
   */
  private JLabel getJLabel1() {
    if(ivjJLabel1 == null) {
      try {
	ivjJLabel1 = new JLabel();
	ivjJLabel1.setName("JLabel1");
	ivjJLabel1.setText("Stack size");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJLabel1;
  }

  /**
   * Label to the left of the max locals field.
   */
  private JLabel getJLabel2() {
    if(ivjJLabel2 == null) {
      try {
	ivjJLabel2 = new JLabel();
	ivjJLabel2.setName("JLabel2");
	ivjJLabel2.setText("Max. Locals");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJLabel2;
  }

  private JScrollPane getJScrollPane1() {
    if(ivjJScrollPane1 == null) {
      try {
	ivjJScrollPane1 = new JScrollPane();
	ivjJScrollPane1.setName("JScrollPane1");
	ivjJScrollPane1.setPreferredSize(new Dimension(453, 500));
	ivjJScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	// The field is assigned before this call, so the nested getJScrollPane1 calls from here and
	// from getTable return this pane instead of building a second one.
	getJScrollPane1().setViewportView(getTable());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJScrollPane1;
  }

  /**
   * Field showing max locals; update() reads it back as an int.
   */
  private JTextField getMaxLocals() {
    if(ivjMaxLocals == null) {
      try {
	ivjMaxLocals = new JTextField();
	ivjMaxLocals.setName("MaxLocals");
	ivjMaxLocals.setPreferredSize(new Dimension(60, 20));
	ivjMaxLocals.setDocument(new NumberDocument());
	ivjMaxLocals.setMinimumSize(new Dimension(60, 20));
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjMaxLocals;
  }

  /**
   * Field showing max stack size; update() reads it back as an int.
   */
  private JTextField getMaxStack() {
    if(ivjMaxStack == null) {
      try {
	ivjMaxStack = new JTextField();
	ivjMaxStack.setName("MaxStack");
	ivjMaxStack.setPreferredSize(new Dimension(60, 20));
	ivjMaxStack.setDocument(new NumberDocument());
	ivjMaxStack.setMinimumSize(new Dimension(60, 20));
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjMaxStack;
  }

  /**
   * Created on first use from mg's instruction list, with a PrintVisitor over cp for rendering; it
   * requires mg and cp to be set.
   */
  private CodeTableModel getmodel() {
    if(ivjmodel == null) {
      ivjmodel = new CodeTableModel(new PrintVisitor(cp), mg.getInstructionList());
    }
    return ivjmodel;
  }

  /** @return "Morph" button, replaces the selected instruction with a
   * newly chosen one
   */
  private JButton getMorph() {
    // Its action command is "Edit", as on the Edit button, but the handler dispatches by source,
    // not by command, so the two stay distinct.
    if(ivjMorph == null) {
      try {
	ivjMorph = new JButton();
	ivjMorph.setName("Morph");
	ivjMorph.setToolTipText("Morph selected instruction");
	ivjMorph.setText("Morph ...");
	ivjMorph.setHorizontalAlignment(SwingConstants.LEFT);
	ivjMorph.setActionCommand("Edit");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjMorph;
  }

  /** Open <B>Instruction Chooser</B> to choose new item to be inserted
   * @return "New" button
   */
  private JButton getNew() {
    if(ivjNew == null) {
      try {
	ivjNew = new JButton();
	ivjNew.setName("New");
	ivjNew.setToolTipText("Append new instruction");
	ivjNew.setText("New...");
	ivjNew.setHorizontalAlignment(SwingConstants.LEFT);
	ivjNew.setActionCommand("New");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjNew;
  }

  /** @return "Remove" button
   * The selected instructions are removed after checking for targets
   */
  private JButton getRemove() {
    if(ivjRemove == null) {
      try {
	ivjRemove = new JButton();
	ivjRemove.setName("Remove");
	ivjRemove.setToolTipText("Remoe selected instructions");
	ivjRemove.setText("Remove");
	ivjRemove.setHorizontalAlignment(SwingConstants.LEFT);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjRemove;
  }

  /** @return Code table
   */
  private JTable getTable() {
    // The table is created once; getJScrollPane1 installs it as the viewport view.
    if(ivjTable == null) {
      try {
	ivjTable = new JTable();
	ivjTable.setName("Table");
	// The header goes into the scroll pane's column header because the table itself sits in the
	// viewport.
	getJScrollPane1().setColumnHeaderView(ivjTable.getTableHeader());
	getJScrollPane1().getViewport().setBackingStoreEnabled(true);
	// The initial width of 450 is what setColumnWidths sees before layout resizes the table.
	ivjTable.setBounds(0, 0, 450, 400);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjTable;
  }

  /** @return reference to tree node which holds current code window
   */
  public TreeNode getTreeNode() {
    // Returns the node given to the constructor, or null for a panel built without one.
    return cn;
  }

  /** @return "Up" button, moves the selected instructions up
   */
  private JButton getUp() {
    if(ivjUp == null) {
      try {
	ivjUp = new JButton();
	ivjUp.setName("Up");
	ivjUp.setToolTipText("Move selected instructions up");
	ivjUp.setText("");
	ivjUp.setMaximumSize(new Dimension(25, 25));
	ivjUp.setIcon(new ImageIcon(getClass().getResource("/images/UP.GIF")));
	ivjUp.setPreferredSize(new Dimension(25, 25));
	ivjUp.setMinimumSize(new Dimension(25, 25));
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjUp;
  }

  /** Default exception handler
   */
  private void handleException(Throwable exception) {
    // Errors are only printed to standard output, and the panel keeps running.
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  /** Register the event handler with table and buttons
   */
  private void initConnections() throws Exception {
    // The property listener catches "model" changes so that connPtoP1SetSource keeps ivjmodel in
    // step.
    getTable().addPropertyChangeListener(ivjEventHandler);

    getRemove().addActionListener(ivjEventHandler);
    getEdit().addActionListener(ivjEventHandler);
    getUp().addActionListener(ivjEventHandler);
    getDown().addActionListener(ivjEventHandler);
    getNew().addActionListener(ivjEventHandler);
    // Mouse listener for double-click editing.
    getTable().addMouseListener(ivjEventHandler);

    getMorph().addActionListener(ivjEventHandler);

    getJButton1().addActionListener(ivjEventHandler);
    getJButton().addActionListener(ivjEventHandler);

    // Installs the model into the table once all listeners are attached.
    connPtoP1SetTarget();
  }

  /** Initialize code dialog, setup code table, set column widths
   */
  private void initialize() {
    try {
      setName("Code");
      setLayout(new GridBagLayout());
      setSize(500, 450);

      GridBagConstraints constraintsUp = new GridBagConstraints();

      // Column 8 holds the button stack New, Edit, Morph, Remove, Up and Down in rows 1 to 6; row
      // 0 holds the label, field and Compute button for stack size and then for max locals.
      constraintsUp.gridx     = 8;
      constraintsUp.gridy     = 5;
      constraintsUp.insets    = new Insets(4, 4, 4, 4);
      add(getUp(), constraintsUp);

      GridBagConstraints constraintsDown = new GridBagConstraints();

      constraintsDown.gridx     = 8;
      constraintsDown.gridy     = 6;
      constraintsDown.insets    = new Insets(4, 4, 4, 4);
      add(getDown(), constraintsDown);

      GridBagConstraints constraintsNew = new GridBagConstraints();

      constraintsNew.gridx     = 8;
      constraintsNew.gridy     = 1;
      constraintsNew.fill      = GridBagConstraints.HORIZONTAL;
      constraintsNew.insets    = new Insets(4, 4, 4, 4);
      add(getNew(), constraintsNew);

      GridBagConstraints constraintsEdit = new GridBagConstraints();

      constraintsEdit.gridx     = 8;
      constraintsEdit.gridy     = 2;
      constraintsEdit.fill      = GridBagConstraints.HORIZONTAL;
      constraintsEdit.insets    = new Insets(4, 4, 4, 4);
      add(getEdit(), constraintsEdit);

      GridBagConstraints constraintsMorph = new GridBagConstraints();

      constraintsMorph.gridx     = 8;
      constraintsMorph.gridy     = 3;
      constraintsMorph.fill      = GridBagConstraints.HORIZONTAL;
      constraintsMorph.insets    = new Insets(4, 4, 4, 4);
      add(getMorph(), constraintsMorph);

      GridBagConstraints constraintsRemove = new GridBagConstraints();

      constraintsRemove.gridx     = 8;
      constraintsRemove.gridy     = 4;
      constraintsRemove.fill      = GridBagConstraints.HORIZONTAL;
      constraintsRemove.insets    = new Insets(4, 4, 4, 4);
      add(getRemove(), constraintsRemove);

      GridBagConstraints constraintsCodeTable = new GridBagConstraints();

      constraintsCodeTable.gridx     = 0;
      constraintsCodeTable.gridy     = 1;
      // The table spans columns 0 to 7 and rows 1 to 7 and is the only component with weights, so
      // it takes all extra space.
      constraintsCodeTable.gridwidth = 8;
      constraintsCodeTable.gridheight = 7;
      constraintsCodeTable.fill      = GridBagConstraints.BOTH;
      constraintsCodeTable.weightx   = 1.0D;
      constraintsCodeTable.weighty   = 1.0D;
      constraintsCodeTable.insets    = new Insets(4, 4, 4, 4);
      add(getJScrollPane1(), constraintsCodeTable);

      GridBagConstraints constraintsMaxStack = new GridBagConstraints();

      constraintsMaxStack.gridx     = 1;
      constraintsMaxStack.gridy     = 0;
      constraintsMaxStack.anchor    = GridBagConstraints.WEST;
      constraintsMaxStack.insets    = new Insets(4, 4, 4, 4);
      add(getMaxStack(), constraintsMaxStack);

      GridBagConstraints constraintsMaxLocals = new GridBagConstraints();

      constraintsMaxLocals.gridx     = 5;
      constraintsMaxLocals.gridy     = 0;
      constraintsMaxLocals.anchor    = GridBagConstraints.WEST;
      constraintsMaxLocals.insets    = new Insets(4, 4, 4, 4);
      add(getMaxLocals(), constraintsMaxLocals);

      GridBagConstraints constraintsJLabel1 = new GridBagConstraints();

      constraintsJLabel1.gridx     = 0;
      constraintsJLabel1.gridy     = 0;
      constraintsJLabel1.insets    = new Insets(4, 4, 4, 4);
      add(getJLabel1(), constraintsJLabel1);

      GridBagConstraints constraintsJLabel2 = new GridBagConstraints();

      constraintsJLabel2.gridx     = 4;
      constraintsJLabel2.gridy     = 0;
      constraintsJLabel2.insets    = new Insets(4, 4, 4, 4);
      add(getJLabel2(), constraintsJLabel2);

      GridBagConstraints constraintsJButton1 = new GridBagConstraints();

      constraintsJButton1.gridx     = 2;
      constraintsJButton1.gridy     = 0;
      constraintsJButton1.insets    = new Insets(4, 4, 4, 4);
      add(getJButton1(), constraintsJButton1);

      GridBagConstraints constraintsJButton = new GridBagConstraints();

      constraintsJButton.gridx     = 6;
      constraintsJButton.gridy     = 0;
      constraintsJButton.insets    = new Insets(4, 4, 4, 4);
      add(getJButton(), constraintsJButton);

      // Listeners
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    // These steps run outside the try, so they happen even if setup failed; setColumnWidths needs
    // the named columns installed by initConnections.
    getTable().setFont(Factory.TT_FONT);
    setColumnWidths();
    // A single interval keeps selections contiguous, which Move and Remove rely on when they use
    // only the first and last row.
    getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
  }

  /** Test code
   */
  public static void main(String[] args) {
    try {
      javax.swing.JFrame frame = new javax.swing.JFrame();
      // Test harness with an empty public void method named test and no tree node.
      Code c = new Code(new MethodGen(Constants.ACC_PUBLIC, Type.VOID, Type.NO_ARGS, new String[0], "test",
				    "Test", new InstructionList(), new ConstantPoolGen()), null);

      frame.setContentPane(c);
      frame.setSize(c.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
	public void windowClosing(java.awt.event.WindowEvent e)
	{
	  System.exit(0);
	};
      });

      frame.show();

      // Insets are known only once the frame is shown, so the size is enlarged afterwards by the
      // frame borders.
      java.awt.Insets insets = frame.getInsets();

      frame.setSize(frame.getWidth() + insets.left + insets.right,
		    frame.getHeight() + insets.top + insets.bottom);

      frame.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of cck.beans.Panel");
      exception.printStackTrace(System.out);
    }
  }

  /** Replace the instruction at the given row with one chosen via the
   * instruction chooser.
   */
  public void Morph(int current_index) {
    // No item selected ?
    if(current_index >= 0) {
      // The row and flags are set before the chooser opens because Edit reads them after
      // addInstruction runs.
      this.current_index = current_index;
      // Clearing new_instruction makes Edit replace the row instead of inserting after it.
      new_instruction = false;
      morphing = true;

      InstructionChooser instance = InstructionChooser.getInstance(this);
      instance.show();

      // A cancelled chooser clears morphing here, because Edit, which would otherwise reset it, is
      // never reached.
      if(instance.isOk())
	addInstruction(instance.getClassName());
      else
	morphing = false;
    } else {
      Factory.TOOLKIT.beep();
      getTreeNode().getClassTree().getMain().getStatus().setText("Select insertion location first");
    }
  }

  /** Move instructions specified by selected rows in code table.
   *
   * @param indices row positions holding the instruction to be moved
   * @param up direction, up or down
   */
  public void Move(int[] indices, boolean up) {
    // Find start/end index
    if(!checkRange(indices))
      return;

    int first = indices[0];
    int last  = indices[indices.length - 1];

    if((first < 0) || (last < first))
      return;

    InstructionList   il = mg.getInstructionList();
    InstructionHandle[] handles = il.getInstructionHandles();

    // At end of list and dragging down, or at start and dragging up
    if((up && (first == 0)) || (!up && (last == (handles.length - 1))))
      return;

    // Handle just above the selection, or null when the selection starts at row 0.
    InstructionHandle nih = (first > 0)? handles[first - 1] : null;

    if(up) { // Move the preceding instruction behind the selection
      // Up: the handle above the selection is moved behind its last row; for example, with rows
      // 2..4 selected, the row-1 handle moves behind row 4 and the selection becomes rows 1..3.
      il.move(nih, handles[last]);
      first--;
      last--;
    } else {
      // Down: the handle below the selection is moved in front of it, after nih, or to the start
      // of the list when nih is null; for example, with rows 0..1 selected, the row-2 handle
      // becomes row 0 and the selection becomes rows 1..2.
      il.move(handles[last + 1], nih);
      first++;
      last++;
    }

    il.setPositions();
    il.update();
    setColumnWidths();
    // Reselects the same instructions at their shifted rows.
    getTable().getSelectionModel().setSelectionInterval(first, last);
  }

  /** Remove instructions specified by selected rows, unless they are still
   * targeted, and update positions.
   */
  public void Remove(int[] indices) {
    if(!checkRange(indices))
      return;

    int first = indices[0];
    int last  = indices[indices.length - 1];

    if((first < 0) || (last < first))
      return;

    InstructionList   il = mg.getInstructionList();
    InstructionHandle[] handles = il.getInstructionHandles();

    // Check first for additional targeters
    for(int i=first; i <= last; i++) {
      InstructionHandle ih = handles[i];

      // Targeters include branches as well as exception handler, local variable and line number
      // ranges; any of them stops the whole removal before anything is deleted.
      if(ih.hasTargeters()) {
	InstructionTargeter[] targeters = ih.getTargeters();
	StringBuffer  buf = new StringBuffer();

	for(int t=0; t < targeters.length; t++)
	  buf.append(targeters[t] + "\n");

	JOptionPane.
	  showMessageDialog(this, "Can not remove " + ih + ", because it still has targeters:\n" +
			    buf,
			    "Can not remove instruction",
			    JOptionPane.ERROR_MESSAGE);
	return;
      }
    }

    try {
      // Deletes the handles from first through last, inclusive.
      il.delete(handles[first], handles[last]);
    } catch(TargetLostException e) {
      // If the delete still reports lost targets, the error is printed and the table is not
      // refreshed.
      System.err.println("Oops: " + e);
      return;
    }

    il.setPositions();
    il.update();
    setColumnWidths();
  }

  /**
   * Offset gets at most 50 pixels and Opcode at least 120, and Parameters gets at least the rest:
   * with the initial table width of 450, that is 450 - 170 = 280. getColumn throws
   * IllegalArgumentException for a missing name, so the model must provide these three column
   * names.
   */
  private void setColumnWidths() {
    int width = getTable().getWidth();

    getTable().getColumn("Offset").setMaxWidth(50);
    getTable().getColumn("Opcode").setMinWidth(120);
    getTable().getColumn("Parameters").setMinWidth(width - 170);
  }

  /**
   * A different model is pushed into the table; the same reference is skipped, which also ends the
   * round trip through connPtoP1SetSource.
   */
  private void setmodel(CodeTableModel newValue) {
    if(ivjmodel != newValue) {
      try {
	ivjmodel = newValue;
	connPtoP1SetTarget();
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
  }

  public void table_MouseClicked(java.awt.event.MouseEvent e) {
    // doube click with left mouse button, open dialog
    int pos = getTable().getSelectedRow();

    // Only a left-button double click with a selected row opens the edit dialog.
    if((pos != -1) && (e.getClickCount() == 2) && ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0))
      Edit(pos);
  }

  /**
   * Stores the displayed max. stack size and max. locals in the method
   */
  public void update() {
    // Stores the displayed values into the method; an empty or non-numeric field makes parseInt
    // throw NumberFormatException, which reaches the caller.
    mg.setMaxStack(Integer.parseInt(getMaxStack().getText()));
    mg.setMaxLocals(Integer.parseInt(getMaxLocals().getText()));
  }

  /**
   * Guard flag shared by the two model-sync methods to stop them from triggering each other.
   */
  private boolean ivjConnPtoP1Aligning  = false;
  private JButton       ivjDown = null;
  private JButton       ivjEdit = null;

  /**
   * One handler instance serves all buttons, the table's mouse clicks and its property changes.
   */
  IvjEventHandler       ivjEventHandler   = new IvjEventHandler();
  private CodeTableModel      ivjmodel = null;
  private JButton       ivjRemove = null;
  private JTable        ivjTable = null;
  private JButton       ivjUp = null;
  private JButton       ivjNew = null;
  private JLabel        ivjJLabel1 = null;
  private JLabel        ivjJLabel2 = null;
  private JTextField    ivjMaxLocals = null;
  private JTextField    ivjMaxStack= null;
  private JButton       ivjMorph = null;
  private JButton       ivjJButton = null;
  private JButton       ivjJButton1 = null;

  /**
   * Dispatches events by comparing the source with the cached components, each of which the
   * getters return as a single instance.
   */
  class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.MouseListener, java.beans.PropertyChangeListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if(e.getSource() == Code.this.getRemove()) connEtoC2(e);
      if(e.getSource() == Code.this.getEdit()) connEtoC3(e);
      if(e.getSource() == Code.this.getUp()) connEtoC4(e);
      if(e.getSource() == Code.this.getDown()) connEtoC5(e);
      if(e.getSource() == Code.this.getNew()) connEtoC1(e);
      if(e.getSource() == Code.this.getMorph()) connEtoC7(e);
      if(e.getSource() == Code.this.getJButton1()) connEtoC8(e);
      if(e.getSource() == Code.this.getJButton()) connEtoC9(e);
    };

    public void mouseClicked(java.awt.event.MouseEvent e) {
      if(e.getSource() == Code.this.getTable()) connEtoC6(e);
    };

    public void mouseEntered(java.awt.event.MouseEvent e) {};
    public void mouseExited(java.awt.event.MouseEvent e) {};
    public void mousePressed(java.awt.event.MouseEvent e) {};
    public void mouseReleased(java.awt.event.MouseEvent e) {};

    public void propertyChange(java.beans.PropertyChangeEvent e) {
      // Only the table's "model" property is mirrored into ivjmodel.
      if((e.getSource() == Code.this.getTable()) && (e.getPropertyName().equals("model"))) connPtoP1SetSource();
    };
  };

  /**
   * Builds the panel without a method, so cn, cp, mg and factory stay null.
   */
  public Code() {
    initialize();
  }

  public Code(MethodGen mg, CodeNode cn) {
    this.cn = cn;
    // cp and mg are set before initialize, which builds the table model from them.
    cp = mg.getConstantPool();
    this.mg = mg;
    // The factory must share the method's constant pool so that created references index the same
    // pool.
    factory = new InstructionFactory(null, cp);
    initialize();
    // Shows the method's current limits; they are written back only by update().
    getMaxStack().setText("" + this.mg.getMaxStack());
    getMaxLocals().setText("" + this.mg.getMaxLocals());
  }
}
