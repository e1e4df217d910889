package cck.util;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Base of the table models that hold one generator object (LocalVariableGen, LineNumberGen,
 * CodeExceptionGen) per row; subclasses say how a row shows.
 */
public abstract class TableModel extends AbstractTableModel {
  private   String[]  column_names;
  protected ArrayList data = new ArrayList();

  public void add(Object o) {
    data.add(o);
    fireTableRowsInserted(data.size() - 1, data.size() - 1);
  }

  public int getColumnCount() { return column_names.length; }
  public String getColumnName(int col) { return column_names[col]; }
  public int getRowCount() { return data.size(); }

  public void removeRow(int i) {
    data.remove(i);
    fireTableRowsDeleted(i, i);
  }

  /**
   * Replaces row i by o.
   */
  public void update(int i, Object o) {
    data.set(i, o);
    fireTableRowsUpdated(i, i);
  }

  public TableModel(String[] column_names) {
    this.column_names = column_names;
  }
}
