package cck.util;
import org.apache.bcel.generic.LineNumberGen;
public class LineNumberTableModel extends TableModel {
  public LineNumberTableModel() { super(new String[] { "Source index", "Code index" }); }
  public void addRow(LineNumberGen g) { }
  public LineNumberGen getRow(int i) { return null; }
  public LineNumberGen[] getLineNumbers() { return null; }
  public Object getValueAt(int r, int c) { return null; }
}
