/*
 * Finds the next node in the class tree whose label contains the typed text, as a case-sensitive
 * substring. Each search lists the tree's nodes in preorder, starting after the current selection
 * and wrapping round to the start. It then selects the first match, scrolls to it, or reports on
 * the main window's status line that there is no match. Find and Close share one listener, which
 * tells them apart by source. Find is also the root pane's default button.
 */
package cck.gui;

import cck.tree.ClassTree;
import cck.tree.TreeNode;

import java.awt.FlowLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

/**
 * Non-modal dialog that selects the next tree node whose label contains the text typed.
 */
public class FindDialog extends JDialog {
  private Main       main;
  private JPanel     ivjJDialogContentPane = null;
  private JLabel     ivjJLabel             = null;
  private JTextField ivjText               = null;
  private JButton    ivjFind               = null;
  private JButton    ivjClose              = null;
  private IvjEventHandler ivjEventHandler  = new IvjEventHandler();

  /**
   * Throwables from either button are printed by handleException rather than passed on to the
   * event thread.
   */
  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      try {
	if(e.getSource() == FindDialog.this.getFind())
	  find();
	if(e.getSource() == FindDialog.this.getClose())
	  setVisible(false);
      } catch(Throwable exception) {
	handleException(exception);
      }
    }
  }

  public FindDialog(Main main) {
    super(main, "Find", false);
    this.main = main;
    initialize();
  }

  /** Select the first node after the selected one, in preorder and wrapping round, whose label
   * contains the text.
   */
  public void find() {
    String      text  = getText().getText();
    ClassTree   tree  = main.getClassTree();
    Vector      nodes = new Vector();
    // The node list is rebuilt on every search, so it follows changes to the tree between clicks.
    Enumeration e     = ((TreeNode)tree.getmodel().getRoot()).preorderEnumeration();

    // This assumes the model has a root; only the nodes below it are searched.
    e.nextElement(); // The invisible root

    while(e.hasMoreElements())
      nodes.add(e.nextElement());

    // When start is -1 the loop below begins at index 0, so the search runs from the top of the
    // tree.
    int start = nodes.indexOf(tree.getCurrentNode()); // -1 when nothing is selected

    // i runs from 1 to size, so each node is visited once and the current node comes last. For
    // example, with 5 nodes and start 3 the order is 4, 0, 1, 2, 3. With no nodes the loop is
    // skipped and "not found" is reported.
    for(int i=1; i <= nodes.size(); i++) {
      TreeNode node = (TreeNode)nodes.get((start + i) % nodes.size());

      // An empty text matches every label, so Find then just moves to the next node.
      if(node.toString().indexOf(text) >= 0) {
	TreePath path = new TreePath(node.getPath());

	tree.setSelectionPath(path);
	tree.scrollPathToVisible(path);
	return;
      }
    }

    // A failed search changes neither the selection nor the dialog; it only reports on the status
    // line.
    main.getStatus().setText("\"" + text + "\" not found");
  }

  private JButton getClose() {
    if(ivjClose == null) {
      try {
	ivjClose = new JButton("Close");
	ivjClose.setName("Close");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjClose;
  }

  private JButton getFind() {
    if(ivjFind == null) {
      try {
	ivjFind = new JButton("Find");
	ivjFind.setName("Find");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjFind;
  }

  private JPanel getJDialogContentPane() {
    if(ivjJDialogContentPane == null) {
      try {
	ivjJDialogContentPane = new JPanel(new FlowLayout());
	ivjJDialogContentPane.setName("JDialogContentPane");
	ivjJDialogContentPane.add(getJLabel());
	ivjJDialogContentPane.add(getText());
	ivjJDialogContentPane.add(getFind());
	ivjJDialogContentPane.add(getClose());
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJDialogContentPane;
  }

  private JLabel getJLabel() {
    if(ivjJLabel == null) {
      try {
	ivjJLabel = new JLabel("Text:");
	ivjJLabel.setName("JLabel");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJLabel;
  }

  private JTextField getText() {
    if(ivjText == null) {
      try {
	ivjText = new JTextField(20);
	ivjText.setName("Text");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjText;
  }

  /**
   * Errors are printed to standard output only; the dialog carries on.
   */
  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  private void initConnections() throws Exception {
    getFind().addActionListener(ivjEventHandler);
    getClose().addActionListener(ivjEventHandler);
  }

  private void initialize() {
    try {
      setName("FindDialog");
      setContentPane(getJDialogContentPane());
      // Enter in the text field finds the next node
      getRootPane().setDefaultButton(getFind());
      initConnections();
      pack();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
}
