/*
 * Table model with one BCEL LocalVariableGen per row, shown in five columns: type, name, slot
 * index, and the byte offsets where its range starts and ends.
 */
package cck.util;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.LocalVariableGen;

/**
 * TableModel for the local variable table.
 */
public class VariableTableModel extends TableModel {

  public void addRow(LocalVariableGen lvg) { super.add(lvg); }

  /**
   * Null handles show as "<null>"; others show their byte offset.
   */
  private Object getColumn(InstructionHandle ih) {
    if(ih != null)
      return Integer.valueOf(ih.getPosition());

    return "<null>";
  }

  public LocalVariableGen[] getLocalVariables() {
    // The rows come back in table order, in an array sized to the row count.
    return (LocalVariableGen[])data.toArray(new LocalVariableGen[getRowCount()]);
  }

  public LocalVariableGen getRow(int i) {
    // An out-of-range index gives null instead of throwing.
    if((i < 0) || (i >= getRowCount()))
      return null;

    return (LocalVariableGen)data.get(i);
  }

  /**
   * Unlike getRow, an out-of-range r is not checked and makes the list throw.
   */
  public Object getValueAt(int r, int c) {
    LocalVariableGen lvg = (LocalVariableGen)data.get(r);

    switch(c) {
    case 0: return lvg.getType().toString();
    case 1: return lvg.getName();
    case 2: return Integer.valueOf(lvg.getIndex());
    // A variable with no start or end handle shows "<null>" rather than failing.
    case 3: return getColumn(lvg.getStart());
    case 4: return getColumn(lvg.getEnd());
    default:
      throw new RuntimeException("Illegal column: " + c);
    }
  }

  public VariableTableModel() {
    super(new String[] { "Type", "Name", "Index", "From", "To" });
  }
}
