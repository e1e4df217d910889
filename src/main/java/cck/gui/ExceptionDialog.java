package cck.gui;

import cck.beans.Exceptions;
import cck.beans.KnownClasses;
import cck.beans.VariableRange;
import cck.util.Factory;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.bcel.generic.CodeExceptionGen;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.ObjectType;

/**
 * The one non-modal dialog that edits an exception handler of the Exceptions panel: the type it
 * catches (empty for any exception), the range of instructions it guards and the instruction it
 * jumps to. OK writes them into the handler given to display and hands it to the panel.
 */
public class ExceptionDialog extends JDialog {
  private static ExceptionDialog instance = null;
  private Exceptions          panel;
  private CodeExceptionGen    ceg;
  private InstructionHandle[] ihs;

  private JPanel        ivjJDialogContentPane = null;
  private JPanel        ivjButtons = null;
  private JButton       ivjOk = null;
  private JButton       ivjCancel = null;
  private KnownClasses  ivjCatchType = null;
  private VariableRange ivjRange = null;
  private JComboBox     ivjHandler = null;
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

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

  private void ok() {
    String name = getCatchType().getClassName();

    // An empty name catches any exception.
    ceg.setCatchType((name.length() > 0)? ObjectType.getInstance(name) : null);
    ceg.setStartPC(getRange().getFrom());
    ceg.setEndPC(getRange().getTo());
    ceg.setHandlerPC(ihs[getHandler().getSelectedIndex()]);
    panel.update(ceg);
    setVisible(false);
  }

  private JPanel getButtons() {
    if(ivjButtons == null) {
      try {
	ivjButtons = new JPanel(new FlowLayout(FlowLayout.CENTER));
	ivjButtons.setName("Buttons");
	ivjButtons.add(getOk());
	ivjButtons.add(getCancel());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjButtons;
  }

  private JButton getCancel() {
    if(ivjCancel == null) {
      try {
	ivjCancel = new JButton();
	ivjCancel.setName("Cancel");
	ivjCancel.setText("Cancel");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjCancel;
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

  private JPanel getJDialogContentPane() {
    if(ivjJDialogContentPane == null) {
      try {
	ivjJDialogContentPane = new JPanel(new GridBagLayout());
	ivjJDialogContentPane.setName("JDialogContentPane");

	addRow("Catch type:", getCatchType(), 0);
	addRow("Range:", getRange(), 1);
	addRow("Handler:", getHandler(), 2);

	GridBagConstraints constraintsButtons = new GridBagConstraints();
	constraintsButtons.gridx = 0; constraintsButtons.gridy = 3;
	constraintsButtons.gridwidth = 2;
	constraintsButtons.insets = new Insets(4, 4, 4, 4);
	ivjJDialogContentPane.add(getButtons(), constraintsButtons);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJDialogContentPane;
  }

  /**
   * Puts a label and the component it names into row y of the content pane.
   */
  private void addRow(String text, java.awt.Component c, int y) {
    JLabel label = new JLabel(text);
    label.setName(c.getName() + "Label");

    GridBagConstraints constraintsLabel = new GridBagConstraints();
    constraintsLabel.gridx = 0; constraintsLabel.gridy = y;
    constraintsLabel.anchor = GridBagConstraints.WEST;
    constraintsLabel.insets = new Insets(4, 4, 4, 4);
    ivjJDialogContentPane.add(label, constraintsLabel);

    GridBagConstraints constraintsField = new GridBagConstraints();
    constraintsField.gridx = 1; constraintsField.gridy = y;
    constraintsField.fill = GridBagConstraints.HORIZONTAL;
    constraintsField.weightx = 1.0;
    constraintsField.insets = new Insets(4, 4, 4, 4);
    ivjJDialogContentPane.add(c, constraintsField);
  }

  private JButton getOk() {
    if(ivjOk == null) {
      try {
	ivjOk = new JButton();
	ivjOk.setName("Ok");
	ivjOk.setText("Ok");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjOk;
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

  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  private void initConnections() throws Exception {
    getOk().addActionListener(ivjEventHandler);
    getCancel().addActionListener(ivjEventHandler);
  }

  private void initialize() {
    try {
      setName("ExceptionDialog");
      setContentPane(getJDialogContentPane());
      initConnections();
      pack();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      try {
	if(e.getSource() == ExceptionDialog.this.getOk())
	  ok();
	if(e.getSource() == ExceptionDialog.this.getCancel())
	  setVisible(false);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
  }
}
