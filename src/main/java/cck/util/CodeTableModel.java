/*
 * Table model that shows an instruction list as one row per instruction, using the PrintVisitor to
 * turn each handle into the row's column values. It observes the list, so each change notified by
 * the list rebuilds all rows, while update refreshes only a range.
 */
package cck.util;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.InstructionListObserver;

/**
 * TableModel for the CodeNode's instruction list.
 */
public class CodeTableModel extends AbstractTableModel
  implements InstructionListObserver
{
  private static String[] column_names = { "Offset", "Opcode", "Parameters" };
  private PrintVisitor    visitor;
  private InstructionList il;
  private ArrayList       data         = new ArrayList();

  public int getColumnCount() { return column_names.length; }
  public String getColumnName(int col) { return column_names[col]; }
  public int getRowCount() { return data.size(); }
  /**
   * Each stored row is the array visitor.toString returned for one handle; c indexes into it.
   */
  public Object getValueAt(int r, int c) { return ((Object[])data.get(r))[c]; }
  public boolean isCellEditable(int r, int c) { return false; }
  public void notify(InstructionList il)
  {
    data.clear();

    for(InstructionHandle ih = il.getStart(); ih != null; ih = ih.getNext())
      data.add(visitor.toString(ih));

    fireTableStructureChanged();
  }

  /** Don't edit any cells but instruction list
    */
  public void setValueAt(Object o, int r, int c) {}

  /**
   * start and end are inclusive row indices matching positions in getInstructionHandles, e.g.
   * update(2, 4) refreshes rows 2, 3 and 4.
   */
  public void update(int start, int end)
  {
    InstructionHandle[] ihs = il.getInstructionHandles();

    for(int i=start; i <= end; i++)
      data.set(i, visitor.toString(ihs[i]));

    fireTableRowsUpdated(start, end);
  }

  public CodeTableModel(PrintVisitor visitor, InstructionList il)
  {
    this.visitor   = visitor;
    this.il        = il;

    // A null list gives an empty table with no observer registered.
    if(il != null)
      {
	il.addObserver(this);
	notify(il);
      }
  }
}
