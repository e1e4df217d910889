/*
 * Builds the editor's main window, a split pane with the scrolled class tree on the left and an
 * editor panel on the right, a status label below, and File and Edit menus. Each component is made
 * lazily by its getter on first call, and initialize pulls them in by setting the menu bar and
 * then the content pane, which in turn builds the split pane, tree and status label. display
 * records the node's value as current and swaps the right side through setEditor, which keeps the
 * divider where it was. Every menu item shares one listener that dispatches on the item's label
 * text in menuItem_ActionPerformed.
 */
package cck.gui;

import cck.beans.Panel;
import cck.tree.ClassTree;
import cck.tree.TreeNode;
import cck.util.Action;
import cck.util.ActionFactory;
import cck.util.Factory;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The main window: the class tree on the left, the editor of the selected node on the right,
 * a status line below, and the File and Edit menus.
 */
public class Main extends JFrame {
  /**
   * These labels are also the dispatch keys: "Open..." and "Exit" are matched by exact text in
   * menuItem_ActionPerformed, and every other label is handed to ActionFactory.createAction, so
   * renaming one changes which action runs.
   */
  private static final String[] FILE_ITEMS = {
    "Open...", "New Class", "New Interface", "Save", "Save As", "Exit"
  };
  private static final String[] EDIT_ITEMS = {
    "New Field", "New Method", "Cut", "Copy", "Paste", "Find"
  };

  private JPanel        ivjJFrameContentPane = null;
  private JSplitPane    ivjSplitPane         = null;
  private JScrollPane   ivjTreeScrollPane    = null;
  private ClassTree     ivjClassTree         = null;
  private JLabel        ivjStatus            = null;
  private JMenuBar      ivjJMenuBar          = null;
  private ActionFactory actions              = null;
  private OpenDialog    open                 = null;
  /** Shown when no node with an editor is selected */
  private Panel         empty                = new Panel();
  /**
   * Starts as the same empty panel that getSplitPane places on the right, so current and the shown
   * editor agree before any node is displayed.
   */
  private Panel         current              = empty;
  private IvjEventHandler ivjEventHandler    = new IvjEventHandler();

  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      try {
	// Dispatch uses the clicked item's visible text; anything the action throws is printed by
	// handleException instead of propagating out of the event handler.
	menuItem_ActionPerformed(((JMenuItem)e.getSource()).getText());
      } catch(Throwable exception) {
	handleException(exception);
      }
    }
  }

  public Main() {
    initialize();
  }

  /** Show the editor of the given node.
   */
  public void display(TreeNode node) {
    // current takes the node's own value, while the component shown comes from Factory.getPanel;
    // getCurrentPanel reports the former.
    current = (Panel)node.getValue();
    setEditor(Factory.getPanel(node));
  }

  /** Show the empty editor.
   */
  public void displayEmpty() {
    current = empty;
    setEditor(empty);
  }

  public ActionFactory getActions() {
    // Made on the first call with this frame and reused by every later call.
    if(actions == null)
      actions = new ActionFactory(this);

    return actions;
  }

  public ClassTree getClassTree() {
    if(ivjClassTree == null) {
      try {
	ivjClassTree = new ClassTree(this);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjClassTree;
  }

  /** @return the panel shown in the editor area, never null
   */
  public Panel getCurrentPanel() { return current; }

  private JPanel getJFrameContentPane() {
    if(ivjJFrameContentPane == null) {
      try {
	ivjJFrameContentPane = new JPanel();
	ivjJFrameContentPane.setName("JFrameContentPane");
	ivjJFrameContentPane.setLayout(new BorderLayout());
	ivjJFrameContentPane.add(getSplitPane(), BorderLayout.CENTER);
	ivjJFrameContentPane.add(getStatus(), BorderLayout.SOUTH);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJFrameContentPane;
  }

  private JMenuBar getJMenuBar1() {
    if(ivjJMenuBar == null) {
      try {
	ivjJMenuBar = new JMenuBar();
	ivjJMenuBar.setName("JMenuBar");
	ivjJMenuBar.add(getMenu("File", FILE_ITEMS));
	ivjJMenuBar.add(getMenu("Edit", EDIT_ITEMS));
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjJMenuBar;
  }

  /** @return a new menu with one item per label, each item named after its label
   */
  private JMenu getMenu(String name, String[] labels) {
    JMenu menu = new JMenu(name);

    menu.setName(name);

    for(int i=0; i < labels.length; i++) {
      JMenuItem item = new JMenuItem(labels[i]);

      item.setName(labels[i]);
      item.addActionListener(ivjEventHandler);
      menu.add(item);
    }

    return menu;
  }

  /** @return the file chooser shared by Open and Save
   */
  public OpenDialog getOpen() {
    // Kept after first use, so the file chooser and the directory it is showing carry over from
    // one Open or Save to the next.
    if(open == null)
      open = new OpenDialog(this);

    return open;
  }

  private JSplitPane getSplitPane() {
    if(ivjSplitPane == null) {
      try {
	ivjSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	ivjSplitPane.setName("SplitPane");
	// Initial position of 250 pixels from the left; setEditor keeps whatever position the divider
	// has later.
	ivjSplitPane.setDividerLocation(250);
	ivjSplitPane.setLeftComponent(getTreeScrollPane());
	// The right side starts with the same empty panel that current points to.
	ivjSplitPane.setRightComponent(empty);
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjSplitPane;
  }

  public JLabel getStatus() {
    if(ivjStatus == null) {
      try {
	// A single space rather than empty text keeps the label's preferred height, so the status line
	// does not collapse when no message is shown.
	ivjStatus = new JLabel(" ");
	ivjStatus.setName("Status");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjStatus;
  }

  private JScrollPane getTreeScrollPane() {
    if(ivjTreeScrollPane == null) {
      try {
	ivjTreeScrollPane = new JScrollPane(getClassTree());
	ivjTreeScrollPane.setName("TreeScrollPane");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjTreeScrollPane;
  }

  /** Default exception handler
   */
  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  private void initialize() {
    setName("Main");
    setTitle("Class file editor");
    setIconImage(Factory.APPLICATION_ICON.getImage());
    // The menu bar is set before the content pane; both getters build their components here on
    // first call.
    setJMenuBar(getJMenuBar1());
    setContentPane(getJFrameContentPane());
    empty.setName("Empty");
  }

  /** Open... and Exit are handled here, every other item by its ActionFactory action.
   */
  private void menuItem_ActionPerformed(String label) {
    if(label.equals("Open..."))
      getOpen().open();
    else if(label.equals("Exit")) {
      dispose();
      // dispose alone could leave the JVM running while other windows or threads remain, so the
      // process is ended explicitly.
      System.exit(0);
    } else {
      Action action = getActions().createAction(label, null);

      // createAction returns null for a label it does not know
      if(action != null)
	action.execute();
    }
  }

  private void setEditor(Component editor) {
    // Replacing the right component can make the split pane recompute the divider from the new
    // editor's size, so the position is read first and restored afterwards.
    int location = getSplitPane().getDividerLocation();

    getSplitPane().setRightComponent(editor);
    getSplitPane().setDividerLocation(location);
  }

  public static void main(String[] args) {
    try {
      Main main = new Main();

      main.addWindowListener(new java.awt.event.WindowAdapter() {
	public void windowClosing(java.awt.event.WindowEvent e)
	{
	  // Closing the window ends the process directly, without calling dispose as the Exit item
	  // does.
	  System.exit(0);
	};
      });

      // The frame opens at a fixed 1050 by 700 pixels, and the null argument centres it on the
      // screen.
      main.setSize(1050, 700);
      main.setLocationRelativeTo(null);
      main.setVisible(true);
    } catch(Throwable exception) {
      System.err.println("Exception occurred in main() of cck.gui.Main");
      exception.printStackTrace(System.out);
    }
  }
}
