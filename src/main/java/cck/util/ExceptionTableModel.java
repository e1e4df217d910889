/*
 * Table model over a list of CodeExceptionGen handlers, one row each, showing the catch type and
 * the start, end and handler offsets.
 */
package cck.util;

import org.apache.bcel.generic.CodeExceptionGen;
import org.apache.bcel.generic.InstructionHandle;

/**
 * TableModel for the exception handler table.
 */
public class ExceptionTableModel extends TableModel {

  public void addRow(CodeExceptionGen exc) { super.add(exc); }

  /**
   * Shows a handle as its byte position, or the text <null> when the handle is missing.
   */
  public Object getColumn(InstructionHandle ih) {
    if(ih != null)
      return new Integer(ih.getPosition());

    return "<null>";
  }

  public CodeExceptionGen[] getExceptionHandlers() {
    return (CodeExceptionGen[])data.toArray(new CodeExceptionGen[getRowCount()]);
  }

  /**
   * Out-of-range indices, negative ones included, return null instead of throwing.
   */
  public CodeExceptionGen getRow(int i) {
    if((i < 0) || (i >= getRowCount()))
      return null;

    return (CodeExceptionGen)data.get(i);
  }

  public Object getValueAt(int r, int c) {
    CodeExceptionGen exc = (CodeExceptionGen)data.get(r);

    switch(c) {
    case 0:
      // A null catch type means the handler catches every exception.
      return (exc.getCatchType() != null)? exc.getCatchType() : "any exception";
    case 1:
      return getColumn(exc.getStartPC());
    case 2:
      return getColumn(exc.getEndPC());
    case 3:
      return getColumn(exc.getHandlerPC());
    default:
      throw new RuntimeException("Illegal column: " + c);
    }
  }

  public ExceptionTableModel() {
    super(new String[] { "Catch Type", "From", "To", "Handler" });
  }
}
