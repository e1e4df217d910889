/*
 * An IINC operation: the local variable index kept by IndexWrapper plus the increment.
 */
package cck.util;

import org.apache.bcel.Constants;

public class IncWrapper extends IndexWrapper {
  private int inc;

  public int getInc() { return inc; }

  public void setInc(int inc) { this.inc = inc; }

  public IncWrapper(int index, int inc) {
    super(Constants.IINC, index);

    this.inc = inc;
  }
}
