/*
 * Table model with one BCEL LineNumberGen per row, showing its source line and the byte offset of
 * the instruction it marks.
 */
package cck.util;

import org.apache.bcel.generic.LineNumberGen;

/**
 * TableModel for the line number table.
 */
public class LineNumberTableModel extends TableModel {

  public void addRow(LineNumberGen lng) { super.add(lng); }

  public LineNumberGen[] getLineNumbers() {
    // The array is sized to the row count, so it is filled exactly and comes back in table order.
    return (LineNumberGen[])data.toArray(new LineNumberGen[getRowCount()]);
  }

  public LineNumberGen getRow(int i) {
    // An out-of-range index gives null instead of throwing.
    if((i < 0) || (i >= getRowCount()))
      return null;

    return (LineNumberGen)data.get(i);
  }

  /**
   * Unlike getRow, an out-of-range r is not checked here and makes the list throw.
   */
  public Object getValueAt(int r, int c) {
    LineNumberGen lng = (LineNumberGen)data.get(r);

    switch(c) {
    case 0: return Integer.valueOf(lng.getSourceLine());
    case 1: return Integer.valueOf(lng.getInstruction().getPosition());
    default:
      throw new RuntimeException("Illegal column: " + c);
    }
  }

  public LineNumberTableModel() {
    super(new String[] { "Source index", "Code index" });
  }
}
