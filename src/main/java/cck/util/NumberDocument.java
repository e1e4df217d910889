package cck.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for text fields that take numbers: characters not allowed are dropped with a beep.
 */
public class NumberDocument extends PlainDocument {
  public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
    if(str == null)
      return;

    StringBuffer buf = new StringBuffer();

    // buf.length() counts the characters of this insertion accepted so far, so the character
    // lands at offs + buf.length()
    for(int i=0; i < str.length(); i++) {
      char ch = str.charAt(i);

      if(allowed(offs, buf.length(), ch))
	buf.append(ch);
      else
	Factory.TOOLKIT.beep();
    }

    super.insertString(offs, buf.toString(), a);
  }

  /**
   * @param pos offset of the insertion
   * @param len characters of this insertion accepted before ch
   */
  protected boolean allowed(int pos, int len, char ch) {
    return Character.isDigit(ch);
  }
}
