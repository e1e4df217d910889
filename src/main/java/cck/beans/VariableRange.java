/*
 * Lets the user pick a span of a method's instructions by moving two sliders whose values are
 * indexes into the handle array last given to setRange. getFrom() and getTo() map the slider
 * values back to those handles, and every slider change rewrites the two labels through the shared
 * change listener. Until setRange runs the array is empty, both sliders sit at 0 and the getters
 * give null.
 */
package cck.beans;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.InstructionList;

/**
 * Chooses a range of a method's instructions with two sliders, one for the first and one for the
 * last instruction; the label beside each slider shows the offset of its instruction.
 */
public class VariableRange extends JPanel {
  /**
   * Handles in list order; slider value i stands for ihs[i], and setRange replaces the array
   * together with the sliders' maximum so the two stay in step.
   */
  private InstructionHandle[] ihs = new InstructionHandle[0];
  private JSlider ivjFromSlider = null;
  private JSlider ivjToSlider = null;
  private JLabel  ivjFromLabel = null;
  private JLabel  ivjToLabel = null;
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  public VariableRange() {
    super();
    initialize();
  }

  /**
   * Gives the sliders the instructions of il and puts them on from and to; a null from is the
   * first instruction, a null to the last.
   */
  public void setRange(InstructionList il, InstructionHandle from, InstructionHandle to) {
    // A null list leaves no handles, so both getters give null afterwards.
    ihs = (il != null)? il.getInstructionHandles() : new InstructionHandle[0];

    // The maximum is clamped at 0 so an empty list still gives the sliders a valid range.
    int last = Math.max(ihs.length - 1, 0);
    // Maxima are set before values because a slider clamps its value into its current range:
    // setting 4 while the maximum is still 0 would leave 0.
    getFromSlider().setMaximum(last);
    getToSlider().setMaximum(last);

    setFromSliderValue(0);
    setToSliderValue(last);

    // Handles are matched by identity, so a from or to not in il keeps its default; with five
    // handles, from the third and to null, the sliders end on 2 and 4.
    for(int i=0; i < ihs.length; i++) {
      if(ihs[i] == from)
	setFromSliderValue(i);
      if(ihs[i] == to)
	setToSliderValue(i);
    }

    // Setting a slider to the value it already has fires no change event, so the labels are
    // refreshed here for the new handles.
    showOffsets();
  }

  /** @return the instruction the "from" slider is on, null when there are none
   */
  public InstructionHandle getFrom() {
    // The value is a valid index here, since setRange keeps the maximum at ihs.length - 1 and the
    // slider clamps into that range.
    return (ihs.length > 0)? ihs[getFromSliderValue()] : null;
  }

  /** @return the instruction the "to" slider is on, null when there are none
   */
  public InstructionHandle getTo() {
    return (ihs.length > 0)? ihs[getToSliderValue()] : null;
  }

  public int getFromSliderValue() { return getFromSlider().getValue(); }
  public void setFromSliderValue(int value) { getFromSlider().setValue(value); }
  public int getToSliderValue() { return getToSlider().getValue(); }
  public void setToSliderValue(int value) { getToSlider().setValue(value); }

  private JLabel getFromLabel() {
    if(ivjFromLabel == null) {
      try {
	ivjFromLabel = new JLabel();
	ivjFromLabel.setName("FromLabel");
	// A fixed preferred width keeps the label column, and so the sliders, from resizing as the
	// offset text changes length.
	ivjFromLabel.setPreferredSize(new Dimension(90, 20));
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjFromLabel;
  }

  private JSlider getFromSlider() {
    if(ivjFromSlider == null) {
      try {
	// Minimum, maximum and value are all 0 until setRange gives the real range.
	ivjFromSlider = new JSlider(0, 0, 0);
	ivjFromSlider.setName("FromSlider");
	ivjFromSlider.setToolTipText("First instruction of the range");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjFromSlider;
  }

  private JLabel getToLabel() {
    if(ivjToLabel == null) {
      try {
	ivjToLabel = new JLabel();
	ivjToLabel.setName("ToLabel");
	ivjToLabel.setPreferredSize(new Dimension(90, 20));
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjToLabel;
  }

  private JSlider getToSlider() {
    if(ivjToSlider == null) {
      try {
	ivjToSlider = new JSlider(0, 0, 0);
	ivjToSlider.setName("ToSlider");
	ivjToSlider.setToolTipText("Last instruction of the range");
      } catch(java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjToSlider;
  }

  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  private void initConnections() throws Exception {
    getFromSlider().addChangeListener(ivjEventHandler);
    getToSlider().addChangeListener(ivjEventHandler);
  }

  private void initialize() {
    try {
      setName("VariableRange");
      setLayout(new GridBagLayout());

      GridBagConstraints constraintsFromLabel = new GridBagConstraints();
      constraintsFromLabel.gridx = 0; constraintsFromLabel.gridy = 0;
      constraintsFromLabel.insets = new Insets(4, 4, 4, 4);
      add(getFromLabel(), constraintsFromLabel);

      GridBagConstraints constraintsFromSlider = new GridBagConstraints();
      constraintsFromSlider.gridx = 1; constraintsFromSlider.gridy = 0;
      constraintsFromSlider.fill = GridBagConstraints.HORIZONTAL;
      constraintsFromSlider.weightx = 1.0;
      constraintsFromSlider.insets = new Insets(4, 4, 4, 4);
      add(getFromSlider(), constraintsFromSlider);

      GridBagConstraints constraintsToLabel = new GridBagConstraints();
      constraintsToLabel.gridx = 0; constraintsToLabel.gridy = 1;
      constraintsToLabel.insets = new Insets(4, 4, 4, 4);
      add(getToLabel(), constraintsToLabel);

      GridBagConstraints constraintsToSlider = new GridBagConstraints();
      constraintsToSlider.gridx = 1; constraintsToSlider.gridy = 1;
      constraintsToSlider.fill = GridBagConstraints.HORIZONTAL;
      constraintsToSlider.weightx = 1.0;
      constraintsToSlider.insets = new Insets(4, 4, 4, 4);
      add(getToSlider(), constraintsToSlider);

      initConnections();
      showOffsets();
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Shows the offsets of the instructions the sliders are on.
   */
  private void showOffsets() {
    // getPosition() gives the instruction's byte offset, not its index in ihs; with no handles the
    // label shows "-".
    getFromLabel().setText("From: " + ((getFrom() != null)? "" + getFrom().getPosition() : "-"));
    getToLabel().setText("To: " + ((getTo() != null)? "" + getTo().getPosition() : "-"));
  }

  class IvjEventHandler implements ChangeListener {
    public void stateChanged(ChangeEvent e) {
      // Also runs for the values setRange sets, so the labels follow both user moves and changes
      // made in code.
      if((e.getSource() == VariableRange.this.getFromSlider()) ||
	 (e.getSource() == VariableRange.this.getToSlider()))
	showOffsets();
    }
  }
}
