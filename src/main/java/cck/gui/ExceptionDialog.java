package cck.gui;

import cck.beans.Exceptions;
import cck.beans.KnownClasses;
import cck.beans.VariableRange;
import cck.util.Factory;

import javax.swing.JComboBox;

import org.apache.bcel.generic.CodeExceptionGen;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.ObjectType;

/**
 * The one non-modal dialog that edits an exception handler of the Exceptions panel: the type it
 * catches (empty for any exception), the range of instructions it guards and the instruction it
 * jumps to. OK writes them into the handler given to display and hands it to the panel.
 */
public class ExceptionDialog extends FormDialog {
  private static ExceptionDialog instance = null;
  private Exceptions          panel;
  private CodeExceptionGen    ceg;
  private InstructionHandle[] ihs;

  private KnownClasses  ivjCatchType = null;
  private VariableRange ivjRange = null;
  private JComboBox     ivjHandler = null;

  private ExceptionDialog(Main main) {
    super(main, "Exception handler", false);
    initialize();
  }

  /**
   * The shared dialog, made with main as owner on the first call.
   */
  public static ExceptionDialog getInstance(Main main) {
    if(instance == null) {
      instance = new ExceptionDialog(main);

      if(main != null)
	Factory.centerDialog(main, instance);
    }

    return instance;
  }

  /**
   * Shows ceg, a handler of mg, in the fields; OK writes into ceg and calls panel.update(ceg).
   */
  public void display(Exceptions panel, MethodGen mg, CodeExceptionGen ceg) {
    this.panel = panel;
    this.ceg   = ceg;
    ihs        = mg.getInstructionList().getInstructionHandles();

    getCatchType().setClassName((ceg.getCatchType() != null)? ceg.getCatchType().getClassName() : "");
    getRange().setRange(mg.getInstructionList(), ceg.getStartPC(), ceg.getEndPC());
    getHandler().removeAllItems();

    // One item per instruction, "offset: opcode", in the order of ihs.
    for(int i=0; i < ihs.length; i++)
      getHandler().addItem(ihs[i].getPosition() + ": " + ihs[i].getInstruction().getName());

    for(int i=0; i < ihs.length; i++)
      if(ihs[i] == ceg.getHandlerPC())
	getHandler().setSelectedIndex(i);
  }

  protected boolean store() {
    String name = getCatchType().getClassName();

    // An empty name catches any exception.
    ceg.setCatchType((name.length() > 0)? ObjectType.getInstance(name) : null);
    ceg.setStartPC(getRange().getFrom());
    ceg.setEndPC(getRange().getTo());
    ceg.setHandlerPC(ihs[getHandler().getSelectedIndex()]);
    panel.update(ceg);
    return true;
  }

  private KnownClasses getCatchType() {
    if(ivjCatchType == null) {
      try {
	ivjCatchType = new KnownClasses();
	ivjCatchType.setName("CatchType");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjCatchType;
  }

  private JComboBox getHandler() {
    if(ivjHandler == null) {
      try {
	ivjHandler = new JComboBox();
	ivjHandler.setName("Handler");
	ivjHandler.setMaximumRowCount(12);
	ivjHandler.setPrototypeDisplayValue("00000: invokeinterface");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjHandler;
  }

  private VariableRange getRange() {
    if(ivjRange == null) {
      try {
	ivjRange = new VariableRange();
	ivjRange.setName("Range");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjRange;
  }

  private void initialize() {
    try {
      setName("ExceptionDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Catch type:", getCatchType(), "CatchTypeLabel");
      addRow(1, "Range:", getRange(), "RangeLabel");
      addRow(2, "Handler:", getHandler(), "HandlerLabel");
      addButtons(3, 4);
      initConnections();
      pack();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
}
