package cck.gui;

import cck.beans.Code;
import cck.util.SelectWrapper;

import java.awt.Dimension;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;

/**
 * Modal dialog for tableswitch and lookupswitch: a table of match values and their targets, with
 * Add and Remove, and the default target. Targets are chosen from the method's instructions. OK
 * writes the pairs and the default into the wrapper; Code picks the opcode from the matches.
 */
public class SelectDialog extends FormDialog {
  private SelectWrapper       wrapper;
  private InstructionHandle[] handles;
  private String[]            rows;

  private JScrollPane ivjJScrollPane1 = null;
  private JTable      ivjTable = null;
  private JButton     ivjAdd = null;
  private JButton     ivjRemove = null;
  private JComboBox   ivjDefault = null;
  IvjEventHandler     ivjEventHandler = new IvjEventHandler();

  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if(e.getSource() == SelectDialog.this.getAdd()) connEtoC3(e);
      if(e.getSource() == SelectDialog.this.getRemove()) connEtoC4(e);
    };
  };

  public SelectDialog(Code code, MethodGen mg, SelectWrapper wrapper) {
    super(JOptionPane.getFrameForComponent(code), "Switch instruction", true);
    this.wrapper = wrapper;
    handles      = mg.getInstructionList().getInstructionHandles();
    rows         = getRows(mg, handles);
    initialize();
  }

  private void connEtoC3(java.awt.event.ActionEvent arg1) {
    try {
      add_ActionPerformed();
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  private void connEtoC4(java.awt.event.ActionEvent arg1) {
    try {
      remove_ActionPerformed();
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  /** Append a case matching one more than the last case, jumping to the default target
   */
  private void add_ActionPerformed() {
    DefaultTableModel model = (DefaultTableModel)getTable().getModel();
    int               count = model.getRowCount();
    int               match = 0;

    if(count > 0)
      match = ((Integer)model.getValueAt(count - 1, 0)).intValue() + 1;

    model.addRow(new Object[] { new Integer(match), getDefault().getSelectedItem() });
  }

  /** @return the instruction a row of the target list stands for, or null
   */
  private InstructionHandle getHandle(Object row) {
    for(int i=0; i < rows.length; i++)
      if(rows[i].equals(row))
	return handles[i];

    return null;
  }

  /** @return the row of the target list that stands for the given instruction, or null
   */
  private String getRow(InstructionHandle ih) {
    for(int i=0; i < handles.length; i++)
      if(handles[i] == ih)
	return rows[i];

    return null;
  }

  /** Remove the selected case
   */
  private void remove_ActionPerformed() {
    int row = getTable().getSelectedRow();

    if(row >= 0) {
      if(getTable().isEditing())
	getTable().getCellEditor().cancelCellEditing();

      ((DefaultTableModel)getTable().getModel()).removeRow(row);
    }
  }

  /** @return "Add" button, appends a case after the last one
   */
  private JButton getAdd() {
    if(ivjAdd == null) {
      try {
	ivjAdd = new JButton();
	ivjAdd.setName("Add");
	ivjAdd.setText("Add case");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjAdd;
  }

  /** @return the instruction jumped to when no case matches
   */
  private JComboBox getDefault() {
    if(ivjDefault == null) {
      try {
	ivjDefault = new JComboBox(rows);
	ivjDefault.setName("Default");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjDefault;
  }

  private JScrollPane getJScrollPane1() {
    if(ivjJScrollPane1 == null) {
      try {
	ivjJScrollPane1 = new JScrollPane(getTable());
	ivjJScrollPane1.setName("JScrollPane1");
	ivjJScrollPane1.setPreferredSize(new Dimension(400, 150));
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJScrollPane1;
  }

  /** @return "Remove" button, removes the selected case
   */
  private JButton getRemove() {
    if(ivjRemove == null) {
      try {
	ivjRemove = new JButton();
	ivjRemove.setName("Remove");
	ivjRemove.setText("Remove case");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjRemove;
  }

  /** @return table of match values and their targets
   */
  private JTable getTable() {
    if(ivjTable == null) {
      try {
	// Match values are Integers, so the table's number editor refuses anything else
	ivjTable = new JTable(new DefaultTableModel(new Object[] { "Match", "Target" }, 0) {
	  public Class getColumnClass(int column) {
	    return (column == 0)? Integer.class : String.class;
	  }
	});
	ivjTable.setName("Table");

	JComboBox targets = new JComboBox(rows);
	targets.setName("TargetEditor");
	ivjTable.getColumn("Target").setCellEditor(new DefaultCellEditor(targets));
	ivjTable.getColumn("Match").setMaxWidth(80);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjTable;
  }

  protected void initConnections() throws Exception {
    super.initConnections();
    getAdd().addActionListener(ivjEventHandler);
    getRemove().addActionListener(ivjEventHandler);
  }

  /** Lay out the form, Add and Remove before OK and Cancel, and show the wrapper's cases and
   * default target
   */
  private void initialize() {
    try {
      setName("SelectDialog");
      setContentPane(getJDialogContentPane());
      addRow(0, "Cases", getJScrollPane1());
      addRow(1, "Default", getDefault());
      getButtons().add(getAdd(), 0);
      getButtons().add(getRemove(), 1);
      addButtons(2, 0);
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    int[]               matchs  = wrapper.getMatchs();
    InstructionHandle[] targets = wrapper.getTargets();
    DefaultTableModel   model   = (DefaultTableModel)getTable().getModel();

    for(int i=0; i < matchs.length; i++)
      model.addRow(new Object[] { new Integer(matchs[i]), getRow(targets[i]) });

    getDefault().setSelectedItem(getRow(wrapper.getTarget()));
    pack();
    center();
  }

  /** Store the cases and the default target into the wrapper; false while a match being edited
   * is no number
   */
  protected boolean store() {
    if(getTable().isEditing() && !getTable().getCellEditor().stopCellEditing())
      return false;

    DefaultTableModel   model   = (DefaultTableModel)getTable().getModel();
    int[]               matchs  = new int[model.getRowCount()];
    InstructionHandle[] targets = new InstructionHandle[matchs.length];

    for(int i=0; i < matchs.length; i++) {
      matchs[i]  = ((Integer)model.getValueAt(i, 0)).intValue();
      targets[i] = getHandle(model.getValueAt(i, 1));
    }

    wrapper.setMatchs(matchs);
    wrapper.setTargets(targets);
    wrapper.setTarget(getHandle(getDefault().getSelectedItem()));
    return true;
  }
}
