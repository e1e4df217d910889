package cck.gui;
import cck.beans.Panel;
import cck.tree.ClassTree;
import javax.swing.JFrame;
import javax.swing.JLabel;
public class Main extends JFrame {
  public static void main(String[] args) { }
  public ClassTree getClassTree() { return null; }
  public JLabel getStatus() { return null; }
  public Panel getCurrentPanel() { return null; }
  public void displayEmpty() { }
  public OpenDialog getOpen() { return null; }
}
