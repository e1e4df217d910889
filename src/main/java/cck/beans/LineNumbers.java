/*
 * Shows the line-number table of one BCEL MethodGen in an editable table and keeps that MethodGen
 * in step with it. The constructor fills the table model from the method's existing entries. Add
 * creates an entry at the first instruction and opens the shared dialog on it, Edit gives the
 * dialog a clone of the selected row, and Remove detaches an entry from its instruction and from
 * the method. update(LineNumberGen) replaces the selected row, and update() rewrites all of the
 * method's line numbers from the table.
 */
package cck.beans;

import cck.gui.LineNumberDialog;
import cck.tree.LineNumberNode;
import cck.tree.TreeNode;
import cck.util.LineNumberTableModel;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.LineNumberGen;
import org.apache.bcel.generic.MethodGen;

public class LineNumbers extends ListPanel {
   private LineNumberNode number_node;
   private LineNumberTableModel model = new LineNumberTableModel();
   private MethodGen mg;

   public LineNumbers () {
   }

   public LineNumbers (MethodGen mg, LineNumberNode number_node) {
      this.number_node = number_node;
      this.mg = mg;
      initialize();
      number_node.getClassTree().addDialog(LineNumberDialog.getInstance(number_node.getClassTree().getMain()));

      LineNumberGen[] li_gens = mg.getLineNumbers();
      for (int f=0; f<li_gens.length; f++) model.addRow (li_gens [f]);
   }

   public void Add() {
      // Abstract and native methods have no code, so no line number can be attached to them.
      if (mg.isAbstract() || mg.isNative()) return;
      InstructionHandle ih = mg.getInstructionList()!=null ?mg.getInstructionList ().getStart():null;
      LineNumberGen li = mg.addLineNumber (ih, 1);
      getmodel().addRow (li);
      int index = getmodel().getRowCount()-1;
      getTable().getSelectionModel ().setSelectionInterval (index, index);
      Edit (index, true);
   }

   public void Edit(int current_index, boolean overwrite) {
      // Without overwrite, editing goes ahead only while the dialog is already showing.
      if (LineNumberDialog.getInstance(null).isShowing() || overwrite) {
         LineNumberGen li_g = getmodel().getRow(current_index);
         if (li_g != null) {
            this.current_index = current_index;
            // The dialog edits a clone; the row changes only through update(li_g).
            LineNumberDialog.getInstance(null).display(this, mg, (LineNumberGen) li_g.clone());
            LineNumberDialog.getInstance(null).show ();
         }
      }
   }

   private LineNumberTableModel getmodel() {
      return model;
   }

   public TreeNode getTreeNode () {
      return number_node;
   }

   private void initialize() {
      getTable().setModel (model);
      getTable().getColumn ("Source index").setMinWidth (120);
      getTable().getColumn ("Code index").setMinWidth (120);
   }

   public void Remove(int current_index) {
      if (current_index >= 0) {
         LineNumberGen li_g = getmodel().getRow (current_index);
         li_g.getInstruction ().removeTargeter (li_g);
         mg.removeLineNumber (li_g);
         getmodel().removeRow(current_index);
         this.current_index = -1;
         LineNumberDialog.getInstance(null).dispose();
      }
   }

   public void update() {
      LineNumberGen[] lines = getmodel().getLineNumbers ();
      // Clears every entry and re-adds one per table row, so the row order becomes the method's
      // entry order.
      mg.removeLineNumbers ();
      for (int f=0; f<lines.length; f++)
         mg.addLineNumber (lines [f].getInstruction (), lines [f].getSourceLine ());
   }

   public void update(LineNumberGen li_g) {
      if (current_index >= 0) {
         // Drops the old row's targeter link on its instruction before the row is replaced.
         getmodel().getRow(current_index).getInstruction ().removeTargeter (getmodel().getRow(current_index));
         getmodel().update(current_index, li_g);
      }
   }
}
