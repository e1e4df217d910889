/*
 * Keeps a method's parameter list as a table of type and name strings, grown with the Add button
 * from the type chooser and name field and shrunk with Remove on the selected row. Rows stay plain
 * text until getTypes() parses the type column into BCEL types. getNames() and getTypes() both
 * read in row order, so index i of both arrays is the same parameter, which MethodEditor.update
 * relies on when it pairs them. init() and addParameter() let code fill the table directly.
 */
package cck.beans;

import cck.util.Factory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.Type;

/**
 * The parameter list of a method: a table of types and names, a type chooser, a name field and
 * Add and Remove buttons.
 */
public class Parameters extends JPanel {
  private JButton     ivjAdd = null;
  private JButton     ivjRemove = null;
  private JScrollPane ivjJScrollPane1 = null;
  private JTable      ivjTable = null;
  private JTextField  ivjParameterName = null;
  private KnownClasses ivjParameterType = null;
  /**
   * Rows of { type name, parameter name }, both strings; the cells are not edited in place.
   */
  private DefaultTableModel model = new DefaultTableModel(new String[] { "Type", "Name" }, 0) {
    // Cells cannot be edited in place, so rows change only through addParameter, init and
    // removeParameter.
    public boolean isCellEditable(int r, int c) { return false; }
  };

  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  /**
   * Both buttons share this listener, which tells them apart by comparing the event source with
   * the cached buttons; a throw from either action is printed rather than passed on to Swing.
   */
  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      try {
	if(e.getSource() == Parameters.this.getAdd())
	  addParameter(getParameterType().getClassName(), getParameterName().getText());
	if(e.getSource() == Parameters.this.getRemove())
	  removeParameter(getTable().getSelectedRow());
      } catch(Throwable exception) {
	handleException(exception);
      }
    };
  };

  /** Append a row; type is a name like "int" or "java.lang.String[]"
   */
  public void addParameter(String type, String name) {
    // Neither string is checked here: a type that cannot be parsed enters the table and only
    // throws when getTypes() runs, and the name may be empty or repeat another row's.
    model.addRow(new Object[] { type, name });
  }

  /** Replace all rows with one per type, named arg0, arg1, ...
   */
  public void init(Type[] types) {
    // With types { int, java.lang.String } the table ends as ("int", "arg0") and
    // ("java.lang.String", "arg1").
    model.setRowCount(0);

    for(int i=0; i < types.length; i++)
      addParameter(types[i].toString(), "arg" + i);
  }

  public String[] getNames() {
    String[] names = new String[model.getRowCount()];

    for(int i=0; i < names.length; i++)
      names[i] = (String)model.getValueAt(i, 1);

    return names;
  }

  public Type[] getTypes() {
    Type[] types = new Type[model.getRowCount()];

    for(int i=0; i < types.length; i++)
      types[i] = Type.getType(Utility.getSignature((String)model.getValueAt(i, 0)));

    return types;
  }

  private void removeParameter(int row) {
    // getSelectedRow() gives -1 when no row is selected, and that case only beeps.
    if(row < 0)
      Factory.TOOLKIT.beep();
    else
      model.removeRow(row);
  }

  private JButton getAdd() {
    if(ivjAdd == null) {
      try {
	ivjAdd = new JButton();
	ivjAdd.setName("Add");
	ivjAdd.setText("Add");
	ivjAdd.setToolTipText("Append a parameter of the type and name given");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjAdd;
  }

  private JButton getRemove() {
    if(ivjRemove == null) {
      try {
	ivjRemove = new JButton();
	ivjRemove.setName("Remove");
	ivjRemove.setText("Remove");
	ivjRemove.setToolTipText("Remove the selected parameter");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjRemove;
  }

  private JScrollPane getJScrollPane1() {
    if(ivjJScrollPane1 == null) {
      try {
	ivjJScrollPane1 = new JScrollPane();
	ivjJScrollPane1.setName("JScrollPane1");
	ivjJScrollPane1.setPreferredSize(new java.awt.Dimension(300, 100));
	// ivjJScrollPane1 is already set at this point, so this call returns the new pane instead of
	// building another.
	getJScrollPane1().setViewportView(getTable());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJScrollPane1;
  }

  private JTextField getParameterName() {
    if(ivjParameterName == null) {
      try {
	ivjParameterName = new JTextField();
	ivjParameterName.setName("ParameterName");
	ivjParameterName.setColumns(8);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjParameterName;
  }

  private KnownClasses getParameterType() {
    if(ivjParameterType == null) {
      try {
	ivjParameterType = new KnownClasses();
	ivjParameterType.setName("ParameterType");
	// The chooser starts on "int"; setClassName also appends names added to KnownClasses since the
	// chooser was built.
	ivjParameterType.setClassName("int");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjParameterType;
  }

  private JTable getTable() {
    if(ivjTable == null) {
      try {
	ivjTable = new JTable(model);
	ivjTable.setName("Table");
	// Single selection gives Remove exactly one row to delete.
	ivjTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjTable;
  }

  /** Default exception handler
   */
  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  private void initConnections() throws Exception {
    getAdd().addActionListener(ivjEventHandler);
    getRemove().addActionListener(ivjEventHandler);
  }

  private void initialize() {
    try {
      setName("Parameters");
      setLayout(new GridBagLayout());

      GridBagConstraints constraintsTable = new GridBagConstraints();

      constraintsTable.gridx     = 0;
      constraintsTable.gridy     = 0;
      // The table spans all four columns of the row below and takes all extra width and height.
      constraintsTable.gridwidth = 4;
      constraintsTable.fill      = GridBagConstraints.BOTH;
      constraintsTable.weightx   = 1.0D;
      constraintsTable.weighty   = 1.0D;
      constraintsTable.insets    = new Insets(4, 4, 4, 4);
      add(getJScrollPane1(), constraintsTable);

      GridBagConstraints constraintsType = new GridBagConstraints();

      constraintsType.gridx     = 0;
      constraintsType.gridy     = 1;
      constraintsType.fill      = GridBagConstraints.HORIZONTAL;
      // Type and name share extra width equally; the buttons in columns 2 and 3 keep their
      // preferred size.
      constraintsType.weightx   = 1.0D;
      constraintsType.insets    = new Insets(4, 4, 4, 4);
      add(getParameterType(), constraintsType);

      GridBagConstraints constraintsName = new GridBagConstraints();

      constraintsName.gridx     = 1;
      constraintsName.gridy     = 1;
      constraintsName.fill      = GridBagConstraints.HORIZONTAL;
      constraintsName.weightx   = 1.0D;
      constraintsName.insets    = new Insets(4, 4, 4, 4);
      add(getParameterName(), constraintsName);

      GridBagConstraints constraintsAdd = new GridBagConstraints();

      constraintsAdd.gridx     = 2;
      constraintsAdd.gridy     = 1;
      constraintsAdd.insets    = new Insets(4, 4, 4, 4);
      add(getAdd(), constraintsAdd);

      GridBagConstraints constraintsRemove = new GridBagConstraints();

      constraintsRemove.gridx     = 3;
      constraintsRemove.gridy     = 1;
      constraintsRemove.insets    = new Insets(4, 4, 4, 4);
      add(getRemove(), constraintsRemove);

      // Runs last, so the listeners go onto the buttons already added to the panel.
      initConnections();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  public Parameters() {
    initialize();
  }
}
