package cck.util;
public class Wrapper {
  public Wrapper(short opcode) { }
  public short getOpcode() { return 0; }
  public void setOpcode(short opcode) { }
}
