package cck.util;
import org.apache.bcel.generic.LocalVariableGen;
public class VariableTableModel extends TableModel {
  public VariableTableModel() { super(new String[] { "Type", "Name", "Index", "From", "To" }); }
  public void addRow(LocalVariableGen g) { }
  public Object getRow(int i) { return null; }
  public LocalVariableGen[] getLocalVariables() { return null; }
  public Object getValueAt(int r, int c) { return null; }
}
