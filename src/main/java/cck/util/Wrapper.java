package cck.util;

/**
 * Opcode of an instruction held apart from it, so a dialog can change it; base of the wrappers.
 */
public class Wrapper {
  private short opcode;

  public short getOpcode() { return opcode; }

  public void setOpcode(short opcode) { this.opcode = opcode; }

  public Wrapper(short opcode) {
    this.opcode = opcode;
  }
}
