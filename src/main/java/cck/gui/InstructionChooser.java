package cck.gui;

import cck.beans.Code;
import cck.util.Factory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.apache.bcel.Constants;
import org.apache.bcel.generic.InstructionConstants;

/**
 * Modal list of the instructions Code can build, shared by all code editors. The first entry,
 * "Push Constant(bipush, iconst, ...)", stands for every instruction that pushes a constant.
 * A double click on an entry counts as OK.
 */
public class InstructionChooser extends FormDialog {
  private static final String PUSH_CONSTANT = "Push Constant(bipush, iconst, ...)";

  /** Opcodes Code.editInstruction edits through a dialog, apart from the constants */
  private static final short[] DIALOG_OPCODES = {
    Constants.ILOAD, Constants.LLOAD, Constants.FLOAD, Constants.DLOAD, Constants.ALOAD,
    Constants.ISTORE, Constants.LSTORE, Constants.FSTORE, Constants.DSTORE, Constants.ASTORE,
    Constants.IINC, Constants.IFEQ, Constants.IFNE, Constants.IFLT, Constants.IFGE, Constants.IFGT,
    Constants.IFLE, Constants.IF_ICMPEQ, Constants.IF_ICMPNE, Constants.IF_ICMPLT, Constants.IF_ICMPGE,
    Constants.IF_ICMPGT, Constants.IF_ICMPLE, Constants.IF_ACMPEQ, Constants.IF_ACMPNE, Constants.GOTO,
    Constants.JSR, Constants.RET, Constants.TABLESWITCH, Constants.LOOKUPSWITCH, Constants.GETSTATIC,
    Constants.PUTSTATIC, Constants.GETFIELD, Constants.PUTFIELD, Constants.INVOKEVIRTUAL,
    Constants.INVOKESPECIAL, Constants.INVOKESTATIC, Constants.INVOKEINTERFACE, Constants.NEW,
    Constants.NEWARRAY, Constants.ANEWARRAY, Constants.CHECKCAST, Constants.INSTANCEOF,
    Constants.MULTIANEWARRAY, Constants.IFNULL, Constants.IFNONNULL, Constants.GOTO_W, Constants.JSR_W
  };

  private static InstructionChooser instance = null;

  private JPanel      ivjJDialogContentPane = null;
  private JScrollPane ivjJScrollPane1 = null;
  private JList       ivjList = null;
  IvjEventHandler     ivjEventHandler = new IvjEventHandler();

  class IvjEventHandler implements java.awt.event.MouseListener {
    public void mouseClicked(java.awt.event.MouseEvent e) {
      // A double click on an entry chooses it
      if((e.getSource() == InstructionChooser.this.getList()) && (e.getClickCount() == 2) &&
	 (getList().getSelectedIndex() >= 0))
	connEtoC3(e);
    };

    public void mouseEntered(java.awt.event.MouseEvent e) {};
    public void mouseExited(java.awt.event.MouseEvent e) {};
    public void mousePressed(java.awt.event.MouseEvent e) {};
    public void mouseReleased(java.awt.event.MouseEvent e) {};
  };

  private InstructionChooser(Frame owner) {
    super(owner, "Choose instruction", true);
    initialize();
  }

  private void connEtoC3(java.awt.event.MouseEvent arg1) {
    try {
      ok_ActionPerformed();
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  /** @return the chosen entry: an opcode name, or "Push Constant(bipush, iconst, ...)"
   */
  public String getClassName() {
    return (String)getList().getSelectedValue();
  }

  /** @return the shared chooser, made on first use with the frame of the given code editor
   */
  public static InstructionChooser getInstance(Code code) {
    if(instance == null)
      instance = new InstructionChooser(JOptionPane.getFrameForComponent(code));

    instance.ok = false;
    instance.center();
    return instance;
  }

  /** @return the list above the buttons, in place of the form
   */
  protected JPanel getJDialogContentPane() {
    if(ivjJDialogContentPane == null) {
      try {
	ivjJDialogContentPane = new JPanel(new BorderLayout());
	ivjJDialogContentPane.setName("JDialogContentPane");
	ivjJDialogContentPane.add(getJScrollPane1(), BorderLayout.CENTER);
	ivjJDialogContentPane.add(getButtons(), BorderLayout.SOUTH);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJDialogContentPane;
  }

  private JScrollPane getJScrollPane1() {
    if(ivjJScrollPane1 == null) {
      try {
	ivjJScrollPane1 = new JScrollPane(getList());
	ivjJScrollPane1.setName("JScrollPane1");
	ivjJScrollPane1.setPreferredSize(new Dimension(260, 300));
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJScrollPane1;
  }

  /** @return list of "Push Constant(bipush, iconst, ...)" followed by the opcodes Code can build:
   * those it edits through a dialog and those without operands it has a shared instance of
   */
  private JList getList() {
    if(ivjList == null) {
      try {
	boolean[] dialog = new boolean[Constants.OPCODE_NAMES.length];
	Vector    names  = new Vector();

	for(int i=0; i < DIALOG_OPCODES.length; i++)
	  dialog[DIALOG_OPCODES[i]] = true;

	names.addElement(PUSH_CONSTANT);

	for(int i=0; i < dialog.length; i++) {
	  boolean constant = (Constants.ICONST_M1 <= i) && (i <= Constants.DCONST_1);

	  if(dialog[i] || (!constant && (Constants.NO_OF_OPERANDS[i] == 0) &&
			   (InstructionConstants.INSTRUCTIONS[i] != null)))
	    names.addElement(Constants.OPCODE_NAMES[i]);
	}

	ivjList = new JList(names);
	ivjList.setName("List");
	ivjList.setFont(Factory.TT_FONT);
	ivjList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	ivjList.setSelectedIndex(0);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjList;
  }

  protected void initConnections() throws Exception {
    super.initConnections();
    getList().addMouseListener(ivjEventHandler);
  }

  private void initialize() {
    try {
      setName("InstructionChooser");
      setContentPane(getJDialogContentPane());
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    pack();
  }

  /** Nothing to store: Code reads the chosen entry with getClassName()
   */
  protected boolean store() {
    return true;
  }
}
