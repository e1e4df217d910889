package cck.util;

import static org.junit.Assert.assertEquals;

import javax.swing.text.PlainDocument;

import org.junit.Test;

/**
 * Characters are filtered one by one, at the place each lands.
 */
public class NumberDocumentTest {
  private static String typed(PlainDocument doc, int pos, String text) throws Exception {
    doc.insertString(pos, text, null);

    return doc.getText(0, doc.getLength());
  }

  @Test
  public void onlyAllowedCharactersAreInserted() throws Exception {
    assertEquals("1203", typed(new NumberDocument(), 0, "12-0x3"));

    PlainDocument doc = new IntegerDocument();

    // a minus only where it lands first: the second one of this insertion lands at 1
    assertEquals("-12", typed(doc, 0, "--1-2"));
    assertEquals("-12", typed(doc, 1, "-"));
  }
}
