/*
 * Builds a Swing panel with a single-selection table in a scroll pane on the left and New, Edit
 * and Remove buttons stacked on the right, and routes user actions to overridable hooks. The
 * constructor creates one shared event handler, then initialize lays out the components, wires
 * that handler to the table and buttons, and registers the panel itself as the table's selection
 * listener. Button presses call Add, Edit(row, true) or Remove(row). A left double click calls
 * Edit(row, true), and every settled selection change calls Edit(row, false). The base hooks only
 * print a message, so a subclass fills the table and supplies the behavior.
 */
package cck.beans;

import cck.tree.TreeNode;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Base panel meant to be subclassed; it listens to its own table's selection model, so selecting a
 * row drives the Edit hook without going through the shared handler.
 */
public class ListPanel extends Panel implements ListSelectionListener {
    /**
     * Created on first use by getJButton, getJButton1 and getJButton2 (New, Edit, Remove); the
     * handler identifies the source of an event by comparing it with these same instances.
     */
    private JButton ivjJButton = null;
    private JButton ivjJButton1 = null;
    private JButton ivjJButton2 = null;
    /**
     * The scroll pane and the table are created on demand by their getters, and each getter calls
     * the other; see getJScrollPane2 for why that ends.
     */
    private JScrollPane ivjJScrollPane2 = null;
    private JTable ivjTable = null;
    /**
     * Single listener shared by the table and all three buttons; it must exist before
     * initConnections registers it.
     */
    IvjEventHandler ivjEventHandler;
    protected int current_index;

    public ListPanel() {
        super();
        // Created before initialize because initConnections, reached from initialize, adds this
        // handler to the components; in the reverse order the field would still be null when the
        // listeners are added.
        ivjEventHandler = new IvjEventHandler();
        current_index = -1;
        initialize();
    }

    /**
     * Hook for the New button; the base version only prints a reminder, so a subclass supplies the
     * behavior.
     */
    public void Add() {
        System.out.println("Override me");
    }

    /**
     * connEtoC1:  (Table.mouse.mouseClicked(java.awt.event.MouseEvent) --> ListPanel.table_MouseClicked(Ljava.awt.event.MouseEvent;)V)
     */
    private void connEtoC1(MouseEvent arg1) {
        try {
            table_MouseClicked(arg1);
        } catch (Throwable e) {
            handleException(e);
        }
    }

    /**
     * connEtoC2:  (JButton2.action.actionPerformed(java.awt.event.ActionEvent) --> ListPanel.Remove(I)V)
     */
    private void connEtoC2(ActionEvent arg1) {
        try {
            // getSelectedRow returns -1 when no row is selected, and that value is passed through
            // unchanged, so Remove overrides must accept -1.
            Remove(getTable().getSelectedRow());
        } catch (Throwable e) {
            handleException(e);
        }
    }

    /**
     * connEtoC3:  (JButton.action.actionPerformed(java.awt.event.ActionEvent) --> ListPanel.Add()V)
     */
    private void connEtoC3(ActionEvent arg1) {
        try {
            Add();
        } catch (Throwable e) {
            handleException(e);
        }
    }

    /**
     * connEtoC4:  (JButton1.action.actionPerformed(java.awt.event.ActionEvent) --> ListPanel.Edit(IZ)V)
     */
    private void connEtoC4(ActionEvent arg1) {
        try {
            // As with Remove, -1 reaches Edit when nothing is selected; show is true here, the
            // same flag a double click passes, while selection changes pass false.
            Edit(getTable().getSelectedRow(), true);
        } catch (Throwable e) {
            handleException(e);
        }
    }

    public void Edit(int index) {
        System.out.println("Override me");
    }

    /**
     * Hook called with the selected row index; show is true from the Edit button and from double
     * clicks and false from selection changes, so an override can tell an explicit request from a
     * passive change of row.
     */
    public void Edit(int index, boolean show) {
        System.out.println("Override me");
    }

    /**
     * Return the JButton property value.
     */
    private JButton getJButton() {
        // Created once and cached; the event handler relies on this returning the same instance on
        // every call to recognise which button fired.
        if (ivjJButton == null) {
            try {
                ivjJButton = new JButton();
                ivjJButton.setName("JButton");
                ivjJButton.setText("New ...");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjJButton;
    }

    /**
     * Return the JButton1 property value.
     */
    private JButton getJButton1() {
        if (ivjJButton1 == null) {
            try {
                ivjJButton1 = new JButton();
                ivjJButton1.setName("JButton1");
                ivjJButton1.setText("Edit ...");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjJButton1;
    }

    /**
     * Return the JButton2 property value.
     */
    private JButton getJButton2() {
        if (ivjJButton2 == null) {
            try {
                ivjJButton2 = new JButton();
                ivjJButton2.setName("JButton2");
                ivjJButton2.setText("Remove");
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjJButton2;
    }

    /**
     * Return the JScrollPane2 property value.
     */
    private JScrollPane getJScrollPane2() {
        // The field is assigned before getTable is called, so when getTable calls back into this
        // getter it finds the pane already set and returns it instead of recursing; the same holds
        // in the other order, where getTable assigns its field first.
        if (ivjJScrollPane2 == null) {
            try {
                ivjJScrollPane2 = new JScrollPane();
                ivjJScrollPane2.setName("JScrollPane2");
                getJScrollPane2().setViewportView(getTable());
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjJScrollPane2;
    }

    /**
     * Return the Table property value.
     */
    public JTable getTable() {
        if (ivjTable == null) {
            try {
                ivjTable = new JTable();
                ivjTable.setName("Table");
                // Puts the table's header in the pane's column-header area so the column titles
                // stay visible while the rows scroll.
                getJScrollPane2().setColumnHeaderView(ivjTable.getTableHeader());
                getJScrollPane2().getViewport().setBackingStoreEnabled(true);
                ivjTable.setBounds(0, 0, 450, 400);
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return ivjTable;
    }

    /**
     * Base version returns null after printing, so calling getTreeNode on a panel whose subclass
     * does not override it yields null.
     */
    public TreeNode getTreeNode() {
        System.out.println("Override me");
        return null;
    }

    /**
     * Called whenever the part throws an exception.
     */
    private void handleException(Throwable exception) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Initializes connections
     */
    private void initConnections() throws Exception {
        // All four components report to the one handler, which dispatches by event source.
        getTable().addMouseListener(ivjEventHandler);
        getJButton2().addActionListener(ivjEventHandler);
        getJButton().addActionListener(ivjEventHandler);
        getJButton1().addActionListener(ivjEventHandler);
    }

    /**
     * Initialize the class.
     */
    private void initialize() {
        try {
            setName("Variables");

            // Column 0 holds the scroll pane, which spans rows 0 to 3 and carries all the weight,
            // so it takes every spare pixel; column 1 stacks the three buttons in rows 0 to 2,
            // each filled horizontally to a common width, with 4-pixel insets around every cell.
            setLayout(new GridBagLayout());
            // This 500 by 200 size is replaced after the try block by 500 by 300.
            setSize(500, 200);

            GridBagConstraints constraintsJButton = new GridBagConstraints();
            constraintsJButton.gridx = 1;
            constraintsJButton.gridy = 0;
            constraintsJButton.fill = GridBagConstraints.HORIZONTAL;
            constraintsJButton.insets = new Insets(4, 4, 4, 4);
            add(getJButton(), constraintsJButton);

            GridBagConstraints constraintsJButton1 = new GridBagConstraints();
            constraintsJButton1.gridx = 1; constraintsJButton1.gridy = 1;
            constraintsJButton1.fill = GridBagConstraints.HORIZONTAL;
            constraintsJButton1.insets = new Insets(4, 4, 4, 4);
            add(getJButton1(), constraintsJButton1);

            GridBagConstraints constraintsJButton2 = new GridBagConstraints();
            constraintsJButton2.gridx = 1; constraintsJButton2.gridy = 2;
            constraintsJButton2.fill = GridBagConstraints.HORIZONTAL;
            constraintsJButton2.insets = new Insets(4, 4, 4, 4);
            add(getJButton2(), constraintsJButton2);

            GridBagConstraints constraintsJScrollPane2 = new GridBagConstraints();
            constraintsJScrollPane2.gridx = 0; constraintsJScrollPane2.gridy = 0;
            // The buttons use only rows 0 to 2, so row 3 is empty beside the table.
            constraintsJScrollPane2.gridheight = 4;
            constraintsJScrollPane2.fill = GridBagConstraints.BOTH;
            constraintsJScrollPane2.weightx = 1.0;
            constraintsJScrollPane2.weighty = 1.0;
            constraintsJScrollPane2.insets = new Insets(4, 4, 4, 4);
            add(getJScrollPane2(), constraintsJScrollPane2);
            initConnections();
        } catch (Throwable e) {
            handleException(e);
        }

        // These steps sit outside the try block, so the fixed 500 by 300 size and the selection
        // wiring are applied even if layout failed partway.
        Dimension size = new Dimension(500, 300);
        setSize(size.width, size.height);
        setPreferredSize(size);
        setMinimumSize(size);
        // Single selection makes getMinSelectionIndex in valueChanged equal to the one selected
        // row.
        getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Registers the panel itself, separately from the shared handler, so every completed
        // selection change calls valueChanged.
        getTable().getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Standalone launcher that shows a Variables panel in a frame and exits the JVM when the
     * window closes.
     */
    public static void main(String s[]) {
        try {
            JFrame frame = new JFrame();
            Variables aVariables = new Variables();
            frame.setContentPane(aVariables);
            frame.setSize(aVariables.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            frame.show();
            // The insets are read after show because a frame's decoration sizes are only known
            // once it is displayable; adding them makes the content area match the panel's size.
            java.awt.Insets insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right,
                    frame.getHeight() + insets.top
                            + insets.bottom);
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of cck.beans.Panel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Hook for the Remove button, which receives the selected row or -1.
     */
    public void Remove(int index) {
        System.out.println("Override me");
    }

    /**
     * Opens the selected row for editing on a left-button double click.
     */
    public void table_MouseClicked(MouseEvent e) {
        // Nothing happens when no row is selected.
        int index = getTable().getSelectedRow();
        if(index == -1)
            return;
        // The first click of a double click has already selected the row, so valueChanged has
        // typically called Edit(index, false) before this calls Edit(index, true).
        if(e.getClickCount() == 2) {
            // Only the left button opens the row for editing.
            if((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
                Edit(index, true);
            }
        }
    }

    public void update() {
    }

    public void valueChanged(ListSelectionEvent e) {
        // Skips the intermediate events fired while the user is still dragging or extending the
        // selection, so Edit runs once per settled change.
        if(e.getValueIsAdjusting())
            return;
        ListSelectionModel sm = (ListSelectionModel)e.getSource();
        // A selection that has become empty calls nothing.
        if(!sm.isSelectionEmpty()) {
            Edit(sm.getMinSelectionIndex(), false);
        }
    }

    /**
     * Dispatches by comparing the event source with the cached components; the checks are
     * independent ifs, but a source can match at most one of them.
     */
    class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.MouseListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if(e.getSource() == ListPanel.this.getJButton2())
                connEtoC2(e);
            if(e.getSource() == ListPanel.this.getJButton())
                connEtoC3(e);
            if(e.getSource() == ListPanel.this.getJButton1())
                connEtoC4(e);
        }

        /**
         * Only clicks are forwarded; the other mouse callbacks are required by MouseListener and
         * do nothing.
         */
        public void mouseClicked(MouseEvent e) {
            if(e.getSource() == ListPanel.this.getTable())
                connEtoC1(e);
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }
    }
}
