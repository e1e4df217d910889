package cck.util;
import java.util.ArrayList;
import javax.swing.table.AbstractTableModel;
public abstract class TableModel extends AbstractTableModel {
  protected ArrayList data = new ArrayList();
  public TableModel(String[] columnNames) { }
  public void add(Object o) { data.add(o); }
  public int getRowCount() { return data.size(); }
  public int getColumnCount() { return 0; }
  public void removeRow(int i) { }
  public void update(int i, Object o) { }
}
