/*
 * Shows and edits the local variables of a BCEL MethodGen in a table panel. The constructor copies
 * mg's variables into the table model. Add and Edit open the shared VariableDialog on a clone of a
 * row, so edits reach the model only through update(LocalVariableGen). update() then rewrites mg's
 * local variables from the model. Remove deletes a variable from both the model and mg.
 */
package cck.beans;

import cck.gui.VariableDialog;
import cck.tree.TreeNode;
import cck.tree.VariableNode;
import cck.util.VariableTableModel;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.LocalVariableGen;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.Type;

public class Variables extends ListPanel {
  private     VariableNode var_node;
  private     MethodGen    mg;
  private     VariableTableModel model = new VariableTableModel();

  public void Add() {
    // Abstract and native methods have no code, so no local variable can be added.
    if((mg.isAbstract() || mg.isNative()))
      return;

    InstructionHandle start  = mg.getInstructionList() != null?
                               mg.getInstructionList().getStart() : null;

    InstructionHandle end = mg.getInstructionList() != null? 
                            mg.getInstructionList().getEnd() : null;

    // The new int variable covers the whole instruction list; when the list is null, both handles
    // are null.
    LocalVariableGen lvg = mg.addLocalVariable("new_var", Type.INT, 
						   start, end);
    getmodel().addRow(lvg);

    // Selects the new last row and forces the dialog open on it.
    int index = getmodel().getRowCount()-1;
    getTable().getSelectionModel().setSelectionInterval(index, index);

    Edit(index, true);
  }

  public void Edit(int index, boolean force) {
    // Unless force is set, the dialog is only refilled when it is already visible, for example
    // when the selection changes.
    if(VariableDialog.getInstance(null).isShowing() || force) {
      LocalVariableGen lvg = getmodel().getRow(index);
	
      if(lvg != null) {
	current_index = index;
	// You must clone lvg otherwise the VariableDialog changes
	// are immediately reflected in the actual VariableList!
	VariableDialog.getInstance(null).display(this, mg, (LocalVariableGen)lvg.clone());
	VariableDialog.getInstance(null).show();
      }
    }
  }

  private VariableTableModel getmodel() { return model; }

  public TreeNode getTreeNode() { return var_node; }

    private void initialize() {
    getTable().setModel(model);
    getTable().getColumn("Type").setMinWidth(120);
    getTable().getColumn("Name").setMinWidth(100);
    getTable().getColumn("Index").setMaxWidth(60);
    getTable().getColumn("To").setMaxWidth(60);
    getTable().getColumn("From").setMaxWidth(60);
  }

  public void Remove(int index) {
    if(index >= 0) {
      LocalVariableGen lvg = getmodel().getRow(index);
	
      // Clearing start and end detaches the variable from its instruction handles before it is
      // removed.
      lvg.setStart(null); lvg.setEnd(null);
      mg.removeLocalVariable(lvg);
      getmodel().removeRow(index);
      current_index = -1;
      VariableDialog.getInstance(null).dispose();
    }
  }

  public void update() {
    LocalVariableGen lvgs[] = getmodel().getLocalVariables();

    // Drops all of mg's variables and re-adds the model's variables with their indices and ranges,
    // so the model's order and contents become authoritative.
    // The rows become clones that mg does not hold, for mg clears the ranges of its own variables
    // here and again in every getMethod().
    for(int i=0; i < lvgs.length; i++) getmodel().update(i, lvgs[i] = (LocalVariableGen)lvgs[i].clone());
    mg.removeLocalVariables();

    // mg ends a variable at the instruction after the row's last one, or with null at the end of
    // the method; "this" gets the class name, which the class editor may have changed.
    for(int i=0; i < lvgs.length; i++) {
      ClassEditor.retypeThis(mg, lvgs[i]);
      mg.addLocalVariable(lvgs[i].getName(), lvgs[i].getType(), 
			  lvgs[i].getIndex(), lvgs[i].getStart(),
			  (lvgs[i].getEnd() != null)? lvgs[i].getEnd().getNext() : null);
    }
  }

  public void update(LocalVariableGen lv) {
    if(current_index >= 0) {
      LocalVariableGen lvg = getmodel().getRow(current_index);

      // Detaches the old row's handles before lv takes its place.
      lvg.setStart(null); lvg.setEnd(null);
      getmodel().update(current_index, lv);
    } 
  }

  /**
   * Leaves mg and var_node null, so methods that use them throw NullPointerException until the
   * object is built with the other constructor.
   */
  public Variables() { }

  public Variables(MethodGen mgen, VariableNode n) {
    LocalVariableGen vg[];

    var_node = n;
    mg = mgen; 
    initialize();
    var_node.getClassTree().addDialog(VariableDialog.getInstance(var_node.getClassTree().getMain()));
    vg = mg.getLocalVariables();

    // A row's To is the last instruction of its range; mg's end is the one after it, unless the
    // variable lives to the end of the method.
    for(int i = 0; i < vg.length; i++) {
      if(!vg[i].getLiveToEnd())
	vg[i].setEnd(vg[i].getEnd().getPrev());
      model.addRow(vg[i]);
    }
  }
}
