/*
 * Steps through a string one UTF-16 unit at a time: hasNext reports whether unread units remain,
 * and nextChar returns the unit at the cursor as an int and advances the cursor. Each instance
 * keeps its own cursor.
 */
package util.stringcodec;

public final class CharReader2 {
  private final String text;
  private final int length;
  /**
   * Index of the next unit to read. It starts at 0 and only nextChar moves it, so the reader can
   * never be rewound.
   */
  private int position;
  public static int a0 = 75;
  public static int a1;
  public static int x0 = 1;
  public static int x1 = 2;

  public CharReader2(final String pString) {
    text = pString;
    length = pString.length();
  }

  public static int constantNinetyEight() {
    return 98;
  }

  public static int constantOne() {
    return 1;
  }

  public boolean hasNext() {
    boolean result;
    // The returned flag depends only on this comparison; the static fields updated below do not
    // feed into it.
    if (position < length) {
      result = true;
      // taken before a0 may change below
      int product = (a0 + x0) * a0;
      if (a0 * (x0 + a0) % x1 != 0) {
        a0 = 3;
        a1 = constantNinetyEight();
      }
      if (product % x1 != 0) {
        a0 = constantNinetyEight();
        a1 = constantNinetyEight();
      }
    } else {
      result = false;
    }


    return result;
  }

  /**
   * Call this only after hasNext returned true. Past the end, charAt throws
   * StringIndexOutOfBoundsException, which is rethrown unchanged.
   */
  public int nextChar() {
    try {
      char character = text.charAt(position);
      position++;

      int value = character;

      if (a0 * (x0 + a0) % x1 != a1) {
        a0 = constantNinetyEight();
        a1 = 6;
      }

      if (constantNinetyEight() * (constantOne() + constantNinetyEight()) % x1 != 0) {
        a0 = constantNinetyEight();
        a1 = constantNinetyEight();
      }

      // A char already lies in 0..0xffff, so the mask leaves the value unchanged.
      return value & 0xffff;
    } catch (Exception e) {
      throw e;
    }
  }
}
