/*
 * Static GUI helpers: shared icons loaded from /images on the class path, a monospaced font,
 * titled borders, dialog centring and a scroll panel for a tree node's value. Icons are loaded
 * when the class initialises; a missing image prints a message and yields an empty icon instead of
 * failing.
 */
package cck.util;

import cck.tree.TreeNode;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 *  Put icons, fonts, borders and other GUI helpers into one repository.
 */
abstract public class Factory {
  public static final ImageIcon FIELD_ICON       = getIcon("field.gif");
  public static final ImageIcon PLUS_ICON        = getIcon("PLUS.GIF");
  public static final ImageIcon MINUS_ICON       = getIcon("MINUS.GIF");
  public static final ImageIcon OPENED_ICON      = getIcon("OPENED.GIF");
  public static final ImageIcon CLOSED_ICON      = getIcon("CLOSED.GIF");
  public static final ImageIcon LEAF_ICON        = getIcon("LEAF.GIF");
  public static final ImageIcon APPLICATION_ICON = getIcon("bcel-2.gif");
  public static final ImageIcon HELP_ICON        = getIcon("Q_MARK.GIF");
  public static final ImageIcon STOPPED_ICON     = getIcon("stopped.gif");
  public static final ImageIcon ANIMATION_ICON   = getIcon("faucet.gif");

  public static Toolkit TOOLKIT = Toolkit.getDefaultToolkit();
  /**
   * The first of these names the platform actually provides is used; if none matches, the last one
   * tried is returned.
   */
  public static final Font TT_FONT = getFont(new String[] { "Lucida console", "Courier New", "Courier" });
  /**
   * Set lazily by getIcon on its first call.
   */
  private static Class      factoryClass;

  public static void centerDialog(Frame parentFrame, Dialog dialog) {
    Dimension dlgS = dialog.getPreferredSize();
    Dimension frmS = parentFrame.getSize();
    Point frmP     = parentFrame.getLocation();
    
    // Offsets the dialog by half the size difference from the frame's top-left corner, e.g. a
    // 600x400 frame at (100,50) and a 200x100 dialog give (300,200).
    int x = (frmS.width  - dlgS.width ) / 2 + frmP.x;
    int y = (frmS.height - dlgS.height) / 2 + frmP.y;
    dialog.setLocation(x, y);
  }

  public static Border getBorder(String text) {
    EtchedBorder border = new EtchedBorder();
    TitledBorder title  = new TitledBorder(border, " " + text + " ");
    title.setTitleJustification(TitledBorder.LEFT);

    return title;
  }

  public static Font getFont(String[] names) {
    Font font = null;

    for(int i=0; i < names.length; i++) {
      font = new Font(names[i], Font.PLAIN, 12);

      // A Font falls back to another face when its name is not available, so comparing the
      // resolved name case-insensitively tells whether the requested font exists.
      if(font.getFontName().toLowerCase().equals(names[i].toLowerCase()))
	break;
    }

    return font;
  }

  private static ImageIcon getIcon(String fname) {
    try {
      if(factoryClass == null)
	factoryClass = loadClass("cck.util.Factory");

      // A missing resource makes getResource return null and the ImageIcon constructor throw,
      // which the catch turns into an empty icon.
      return new ImageIcon(factoryClass.getResource("/images/" + fname));
    } catch(Exception e) {
      System.err.println("Couldn't find image: " + fname);
      return new ImageIcon();
    }
  }

  public static JComponent getPanel(TreeNode node) {
    Container panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    panel.add(node.getValue());
    return new JScrollPane(panel);
  }

  public static final boolean isDOS() { return File.separatorChar == '\\'; }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      // A missing class is rethrown as an Error, so callers need no checked handling.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
