package cck.beans;
import javax.swing.JPanel;
import org.apache.bcel.generic.InstructionHandle;
public class VariableRange extends JPanel {
  public InstructionHandle getFrom() { return null; }
  public InstructionHandle getTo() { return null; }
  public int getFromSliderValue() { return 0; }
  public void setFromSliderValue(int v) { }
  public int getToSliderValue() { return 0; }
  public void setToSliderValue(int v) { }
}
