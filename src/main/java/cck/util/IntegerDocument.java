package cck.util;

public class IntegerDocument extends NumberDocument {
  protected boolean allowed(int pos, int len, char ch) {
    // Minus passes only when pos and len are both 0; otherwise only digits pass.
    if((pos + len == 0) && (ch == '-')) // may start with a minus
      return true;

    return Character.isDigit(ch);
  }
}
