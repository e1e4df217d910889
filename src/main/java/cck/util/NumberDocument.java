package cck.util;
import javax.swing.text.PlainDocument;
public class NumberDocument extends PlainDocument {
  protected boolean allowed(int pos, int len, char ch) { return Character.isDigit(ch); }
}
