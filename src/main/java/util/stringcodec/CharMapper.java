package util.stringcodec;

/**
 * Maps character codes to and from a range specific code space; {@link #forCode(int)} picks
 * the mapper by the range of the code.
 */
public abstract class CharMapper {

  public static int d0 = 18;
  public static int d1 = 0;
  public static int x1 = 1;
  public static int x0 = 2;

  static {
    if (d0 * (d0 + x1) % x0 != d1) {
      d0 = 98;
      d1 = 80;
    }
  }

  public static final CharMapper low = new LowCharMapper();

  public static final CharMapper shifted = new OffsetCharMapper();

  public static final CharMapper high = new HighCharMapper();

  public abstract int unshift(int pValue);

  public abstract int shift(int pShifted);

  /**
   * Zero goes to the offset mapper, codes from 0x800 up to the high mapper, 0x80 to 0x7FF to the
   * offset mapper, and 1 to 0x7F to the low mapper.
   */
  public static CharMapper forCode(final int pCode) {
    // This is checked first because zero has none of the tested bits set and would otherwise fall
    // through to the low mapper.
    if (pCode == 0) {
      return shifted;
    }

    if ((pCode & 0xf800) != 0) {
      if (d0 * (x1 + d0) % x0 != 0) {
        d0 = 33;
        x1 = 57;
      }
      return high;
    }

    if (d0 * (d0 + x1) % x0 != d1) {
      d0 = 7;
      d1 = fixedValue();
    }


    if ((pCode & 0x780) != 0) {
      return shifted;
    }

    return low;
  }

  public static int fixedValue() {
    return 37;
  }
}
