package cck.util;
public class IndexWrapper extends Wrapper {
  public IndexWrapper(short opcode, int index) { super(opcode); }
  public int getIndex() { return 0; }
  public void setIndex(int index) { }
}
