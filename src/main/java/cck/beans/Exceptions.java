/*
 * Shows and edits the exception handlers of a BCEL MethodGen in a table panel, the way Variables
 * does for local variables. Add and Edit open the shared ExceptionDialog on a clone of a row, so
 * edits reach the model only through update(CodeExceptionGen). update() then rewrites mg's
 * handlers from the model. Remove deletes a handler from both the model and mg.
 */
package cck.beans;

import cck.gui.ExceptionDialog;
import cck.tree.ExceptionNode;
import cck.tree.TreeNode;
import cck.util.ExceptionTableModel;

import org.apache.bcel.generic.CodeExceptionGen;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.MethodGen;

public class Exceptions extends ListPanel {
  private     ExceptionNode exc_node;
  private     MethodGen     mg;
  private     ExceptionTableModel model = new ExceptionTableModel();

  public void Add() {
    // Abstract and native methods have no code, so no handler can be added.
    if((mg.isAbstract() || mg.isNative()))
      return;

    InstructionList il = mg.getInstructionList();

    // The new handler catches any exception over the whole code and starts at the first
    // instruction.
    CodeExceptionGen ceg = mg.addExceptionHandler(il.getStart(), il.getEnd(), il.getStart(), null);
    getmodel().addRow(ceg);

    // Selects the new last row and forces the dialog open on it.
    int index = getmodel().getRowCount()-1;
    getTable().getSelectionModel().setSelectionInterval(index, index);

    Edit(index, true);
  }

  public void Edit(int index, boolean force) {
    // Unless force is set, the dialog is only refilled when it is already visible.
    if(ExceptionDialog.getInstance(null).isShowing() || force) {
      CodeExceptionGen ceg = getmodel().getRow(index);

      if(ceg != null) {
	current_index = index;
	// The dialog edits a clone; the row changes only through update(CodeExceptionGen).
	ExceptionDialog.getInstance(null).display(this, mg, (CodeExceptionGen)ceg.clone());
	ExceptionDialog.getInstance(null).show();
      }
    }
  }

  private ExceptionTableModel getmodel() { return model; }

  public TreeNode getTreeNode() { return exc_node; }

  private void initialize() {
    getTable().setModel(model);
    getTable().getColumn("Catch Type").setMinWidth(160);
    getTable().getColumn("From").setMaxWidth(60);
    getTable().getColumn("To").setMaxWidth(60);
    getTable().getColumn("Handler").setMaxWidth(60);
  }

  public void Remove(int index) {
    if(index >= 0) {
      CodeExceptionGen ceg = getmodel().getRow(index);

      // Detaches the handler from its instruction handles before it is removed.
      ceg.setStartPC(null); ceg.setEndPC(null); ceg.setHandlerPC(null);
      mg.removeExceptionHandler(ceg);
      getmodel().removeRow(index);
      current_index = -1;
      ExceptionDialog.getInstance(null).dispose();
    }
  }

  public void update() {
    CodeExceptionGen cegs[] = getmodel().getExceptionHandlers();

    // Drops all of mg's handlers and adds the model's in table order; the rows become the
    // handlers mg now holds, and the old rows let go of their instructions.
    mg.removeExceptionHandlers();

    for(int i=0; i < cegs.length; i++) {
      getmodel().update(i, mg.addExceptionHandler(cegs[i].getStartPC(), cegs[i].getEndPC(),
						  cegs[i].getHandlerPC(), cegs[i].getCatchType()));
      cegs[i].setStartPC(null); cegs[i].setEndPC(null); cegs[i].setHandlerPC(null);
    }
  }

  public void update(CodeExceptionGen ceg) {
    if(current_index >= 0) {
      CodeExceptionGen old = getmodel().getRow(current_index);

      // Detaches the old row's handles before ceg takes its place; mg then takes the rows, so that
      // Compute sees the handlers the table shows.
      old.setStartPC(null); old.setEndPC(null); old.setHandlerPC(null);
      getmodel().update(current_index, ceg);
      update();
    }
  }

  public Exceptions(MethodGen mgen, ExceptionNode n) {
    CodeExceptionGen cegs[];

    exc_node = n;
    mg = mgen;
    initialize();
    exc_node.getClassTree().addDialog(ExceptionDialog.getInstance(exc_node.getClassTree().getMain()));
    cegs = mg.getExceptionHandlers();

    for(int i = 0; i < cegs.length; i++)
      model.addRow(cegs[i]);
  }
}
