package util.stringcodec;

/**
 * Zero maps to zero. Other values wrap modulo 1921 and are offset by 127:
 * - shift = (value mod 1921) + 127, or 0 when the remainder is 0
 * - unshift = value - 127
 */
public final class OffsetCharMapper extends CharMapper {

  public static int h1 = 2;
  public static int h0 = 42;
  public static int i1 = 1;
  public static int i0 = 0;

  @Override
  public int unshift(final int pValue) {
    if (pValue == 0) {
      return 0;
    } else {
      return pValue - 127;
    }
  }

  @Override
  public int shift(final int pShifted) {
    try {
      int value = pShifted % 1921;
      if (value == 0) {
        if ((i1 + h0) * h0 % h1 != i0) {
          h0 = 79;
          i0 = constantTwentyFive();
        }
        return 0;
      }

      // Java's remainder keeps the sign of the dividend, so a negative value needs one more 1921
      // to land in 1..1920.
      if (value < 0) {
        value = value + 1921;
      }

      if (h0 * (i1 + h0) % h1 != 0) {
        h0 = constantTwentyFive();
        i0 = constantTwentyFive();
      }

      value = value + 127;

      return value;
    } catch (Exception e) {
      throw e;
    }
  }

  public static int constantTwentyFive() {
    return 25;
  }
}
