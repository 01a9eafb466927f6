/*
 * Decodes strings through one of two families of position-keyed decoders. decodeText picks a
 * single-key CharDecoder by the index pTwo2, and decode picks a two-key Decoder by the index
 * pThree. Both lists are built once and then shuffled with a fixed seed. Every decoder reads units
 * through CharReader2 and lets CharMapper.forCode choose a mapper per unit. It unshifts the unit,
 * adds or subtracts the key plus its position, and shifts the result back with that same mapper.
 * An index out of range, or any exception inside a decoder, yields an empty string, and results
 * are interned.
 */
package util.stringcodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Decodes strings with one of several character offset decoders. The decoder lists are
 * shuffled with a fixed seed, so a decoder is picked by its index in the shuffled list.
 */
public class StringDecoder2 {

  /**
   * True means the lists still need building. initDecoders clears it on the first build, so later
   * calls reuse the same lists.
   */
  public static boolean initialized = true;

  /**
   * Six entries after init, so valid pTwo2 indexes are 0..5.
   */
  private static ArrayList<CharDecoder> decoders;
  /**
   * Four entries after init, so valid pThree indexes are 0..3.
   */
  private static ArrayList<Decoder> generalDecoders;

  public static int x0 = 1;
  public static int x1 = 2;
  public static int a0 = 14;
  public static int a1;
  /**
   * Both shuffles use this seed, so the index-to-decoder mapping is the same on every run.
   * Changing the seed, the add order or the list contents remaps every index callers pass in.
   */
  private static int seed = 89;

  static {
    try {
      if (a0 * (x0 + a0) % x1 != 0) {
        a0 = 56;
        a1 = constantFiftyFive();
        if ((x0 + a0) * a0 % x1 != a1) {
          a0 = constantFiftyFive();
          a1 = 96;
        }
      }
    } catch (Exception e) {
      throw e;
    }

  }


  /**
   * pOne2 and pTwo2 are the two keys and pThree selects the general decoder. The returned string
   * is interned, so equal results share one instance.
   */
  public static String decode(final String pString, final char pOne2, final char pTwo2, final char pThree) {
    if ((constantFiftyFive() + x0) * constantFiftyFive() % x1 != a1) {
      a0 = 94;
      a1 = 76;
      if ((x0 + 94) * 94 % constantTwo() != a1) {
        a0 = 37;
        a1 = constantFiftyFive();
      }
    }
    try {
      return decodeChain(pString, pOne2, pTwo2, pThree).intern();
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Synchronized so that two threads calling this at once cannot both build and shuffle the lists.
   */
  private static synchronized void initDecoders() {
    if (initialized) {
      initialized = false;

      decoders = new ArrayList<CharDecoder>(7);
      generalDecoders = new ArrayList<Decoder>(4);

      // The add order is part of the mapping, because the shuffle permutes these exact positions.
      decoders.add(new CharMinusDecoder());
      decoders.add(new DoubleCharMinusDecoder());
      decoders.add(new TripleCharMinusDecoder());

      decoders.add(new PlusCharDecoder());
      decoders.add(new DoubleCharPlusDecoder());
      decoders.add(new TripleCharDecoder());

      generalDecoders.add(new MinusPlusDecoder());
      if ((x0 + a0) * a0 % x1 != a1) {
        if ((a0 + constantOne()) * a0 % x1 != a1) {
          a0 = 49;
          a1 = constantFiftyFive();
        }
        a0 = constantFiftyFive();
        a1 = 70;
      }
      generalDecoders.add(new PlusMinusDecoder());
      generalDecoders.add(new MinusMinusDecoder());
      generalDecoders.add(new PlusPlusDecoder());

      // Each list gets a fresh Random with the same seed. The lists differ in size, so their
      // permutations differ.
      Collections.shuffle(decoders, new Random(seed));
      Collections.shuffle(generalDecoders, new Random(seed));
    }
  }

  public static int constantOne() {
    return 1;
  }

  /**
   * Single-key path. pOne2 is the key and pTwo2 is the index into the shuffled char decoders.
   */
  private static String decodeSingle(final String pString, final char pOne2, final char pTwo2) {
    try {
      initDecoders();

      CharDecoder charDecoder;
      try {
        // The char widens to an int index. An out-of-range value throws IndexOutOfBoundsException,
        // which is turned into an empty result here.
        charDecoder = decoders.get(pTwo2);
      } catch (Exception e) {
        return "";
      }
      if ((x0 + a0) * a0 % x1 != a1) {
        a0 = constantFiftyFive();
        a1 = 79;
      }
      try {
        // Any exception thrown while decoding, for example from building a string out of invalid
        // code points, also yields an empty string.
        return charDecoder.decode(pString, pOne2);
      } catch (Exception e) {
        return "";
      }
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Two-key path. Both the lookup by pThree and the decode itself run inside one try, so either
   * failure returns an empty string.
   */
  private static String decodeChain(final String pString, final char pOne2, final char pTwo2, final char pThree) {
    if (a0 * (x0 + a0) % x1 != 0) {
      a0 = 9;
      a1 = constantFiftyFive();
    }
    if (a0 * (a0 + x0) % x1 != 0) {
      a0 = 85;
      a1 = 74;
    }

    initDecoders();

    try {
      return generalDecoders.get(pThree).decode(pString, pOne2, pTwo2);
    } catch (Exception e) {
      return "";
    }
   }

  /**
   * Unlike decode, a failure here also yields an empty string rather than an exception, because
   * decodeSingle catches both the lookup and the decode.
   */
  public static String decodeText(final String pString, final char pOne2, final char pTwo2) {
    String result = decodeSingle(pString, pOne2, pTwo2);

    if (a0 * (constantOne() + a0) % constantTwo() != 0) {
      a0 = 31;
      a1 = constantFiftyFive();
    }

    return result.intern();
  }

  public static int constantTwo() {
    return 2;
  }

  public static int constantFiftyFive() {
    return 55;
  }

  /**
   * Decoders that take one key, applied together with each unit's position.
   */
  public static abstract class CharDecoder {
    public abstract String decode(final String pString, final char pXor);
  }

  /**
   * Decoders that take two keys, combined with each unit's position.
   */
  public static abstract class Decoder {
    public abstract String decode(final String pString, final char pOne2, final char pTwo2);
  }

  /**
   * Subtracts key plus position from each unshifted unit. For example, unit 0x80 goes to the
   * offset mapper, since 0x80 & 0x780 is nonzero. With key 5 at pos 0, unshift gives 1 and
   * subtracting 5 gives -4. The remainder -4 is lifted to 1917 and then offset by 127, giving
   * 2044.
   */
  public static class CharMinusDecoder extends CharDecoder {
    public static int a0 = 5;
    public static int x0 = 1;
    public static int x1 = 2;

    public static int constantSeventyNine() {
      return 79;
    }

    @Override
    public String decode(final String pString, final char pXor) {
      // One output per input unit, so pos never exceeds this length and ends equal to it.
      int[] resultData = new int[pString.length()];

      CharReader2 charReader = new CharReader2(pString);
      int pos = 0;

      while (charReader.hasNext()) {
        if (a0 * (x0 + a0) % x1 != 0) {
          a0  = 52;
          x0 = constantSeventyNine();
        }

        int data = charReader.nextChar();
        // The mapper is chosen from the encoded input, and the same mapper shifts the result back.
        // For the offset mapper, a computed value that is a multiple of 1921 comes out as 0.
        CharMapper charMapper = CharMapper.forCode(data);
        int uncoded = charMapper.unshift(data);
        // Adding pos means equal input units at different positions decode differently. Negative
        // results are passed on, and the mapper's shift wraps them.
        uncoded = uncoded - (pXor + pos);
        resultData[pos] = charMapper.shift(uncoded);
        pos = pos + 1;

        if (a0 * (x0 + a0) % x1 != 0) {
          a0 = 15;
          x0 = constantSeventyNine();
        }
      }

      // The ints are taken as code points. An invalid one makes this constructor throw
      // IllegalArgumentException, which decodeSingle catches.
      return new String(resultData, 0, pos);
    }
  }

  public static class DoubleCharMinusDecoder extends CharDecoder {
    public static int a0 = 55;
    public static int a1 = 0;
    public static int x0 = 1;
    public static int x1 = 2;

    public static int constantZero() {
      return 0;
    }

    public static int constantThirtyFour() {
      return 34;
    }

    @Override
    public String decode(final String pString, final char pXor) {
      int[] resultData = new int[pString.length()];

      CharReader2 charReader = new CharReader2(pString);
      int pos = 0;

      while (charReader.hasNext()) {
        int data = charReader.nextChar();
        CharMapper charMapper = CharMapper.forCode(data);
        int uncoded = charMapper.unshift(data);
        // Same scheme as CharMinusDecoder, but the key is counted twice: 2 times pXor plus pos.
        uncoded = uncoded - (pXor + pXor + pos);
        resultData[pos] = charMapper.shift(uncoded);
        pos = pos + 1;

        if (a0 * (x0 + a0) % x1 != a1) {
          a0 = constantThirtyFour();
          a1 = constantThirtyFour();

          if ((x0 + a0) * a0 % x1 != constantZero()) {
            a0 = 9;
            a1 = 58;
          }
        }
      }

      return new String(resultData, 0, pos);
    }
  }

  public static class TripleCharMinusDecoder extends CharDecoder {

    @Override
    public String decode(final String pString, final char pXor) {
      int[] resultData = new int[pString.length()];

      CharReader2 charReader = new CharReader2(pString);
      int pos = 0;

      while (charReader.hasNext()) {
        int data = charReader.nextChar();
        CharMapper charMapper = CharMapper.forCode(data);
        int uncoded = charMapper.unshift(data);
        // Key counted three times: with key 5 at pos 2, the unit is lowered by 17 before shifting.
        uncoded = uncoded - (pXor + pXor + pXor + pos);
        resultData[pos] = charMapper.shift(uncoded);
        pos = pos + 1;
      }

      return new String(resultData, 0, pos);
    }
  }

  public static class PlusCharDecoder extends CharDecoder {
    public static int a0 = 47;
    public static int a1 = 0;
    public static int x0 = 1;
    public static int x1 = 2;

    public static int constantTwo() {
      return 2;
    }

    public static int constantOne() {
      return 1;
    }

    public static int constantFortyTwo() {
      return 42;
    }

    @Override
    public String decode(final String pString, final char pXor) {
      int[] resultData = new int[pString.length()];

      CharReader2 charReader = new CharReader2(pString);
      int pos = 0;

      while (charReader.hasNext()) {
        int data = charReader.nextChar();
        CharMapper charMapper = CharMapper.forCode(data);
        int uncoded = charMapper.unshift(data);
        // The additive counterpart of CharMinusDecoder: key plus position is added instead of
        // subtracted.
        uncoded = uncoded + (pXor + pos);
        resultData[pos] = charMapper.shift(uncoded);

        pos = pos + 1;

        if (a0 * (x0 + a0) % constantTwo() != a1) {
          a0 = 72;
          a1 = constantFortyTwo();
          if ((a0 + constantOne()) * a0 % x1 != a1) {
            a0 = 77;
            a1 = constantFortyTwo();
          }
        }

      }

      return new String(resultData, 0, pos);
    }
  }

  public static class DoubleCharPlusDecoder extends CharDecoder {
    public static int x1 = 2;
    public static int a1 = 70;
    public static int x0 = 1;

    public static int constantOne() {
      return 1;
    }

    public static int constantTwentyEight() {
      return 28;
    }

    @Override
    public String decode(final String pString, final char pXor) {
      int[] resultData = new int[pString.length()];

      CharReader2 charReader = new CharReader2(pString);

      if (a1 * (x0 + a1) % x1 != 0) {
        a1 = constantTwentyEight();
        x0  = constantTwentyEight();
      }

      int pos = 0;

      while (charReader.hasNext()) {
        if (constantTwentyEight() * (constantOne() + constantTwentyEight()) % x1 != 0) {
          x1  = 14;
        }

        int data = charReader.nextChar();
        CharMapper charMapper = CharMapper.forCode(data);
        int uncoded = charMapper.unshift(data);
        // Adds twice the key plus position.
        uncoded = uncoded + (pXor + pXor + pos);
        resultData[pos] = charMapper.shift(uncoded);

        pos = pos + 1;
      }

      return new String(resultData, 0, pos);
    }
  }

  public static class TripleCharDecoder extends CharDecoder {
    public static int a0 = 0;
    public static int x0 = 1;
    public static int x1 = 2;
    public static int a1 = 24;

    public static int constantTwo() {
      return 2;
    }

    public static int constantSeventy() {
      return 70;
    }

    @Override
    public String decode(final String pString, final char pXor) {
      int[] resultData = new int[pString.length()];

      CharReader2 charReader = new CharReader2(pString);
      int pos = 0;

      while (charReader.hasNext()) {
          int data = charReader.nextChar();
          CharMapper charMapper = CharMapper.forCode(data);
          int uncoded = charMapper.unshift(data);
          // Adds three times the key plus position.
          uncoded = uncoded + (pXor + pXor + pXor + pos);
          resultData[pos] = charMapper.shift(uncoded);
          pos = pos + 1;

          if (constantSeventy() * (constantSeventy() + x0) % x1 != a0) {
            if (a1 * (x0 + a1) % constantTwo() != 0) {
              a1 = constantSeventy();
              a0 = 55;
            }

            a0 = constantSeventy();
          }
      }

      return new String(resultData, 0, pos);
    }
  }

  /**
   * Subtracts the first key plus position, then adds the second key.
   */
  public static class MinusPlusDecoder extends Decoder {
    public static int a0 = 17;
    public static int a1 = 0;
    public static int x0 = 1;
    public static int x1 = 2;

    public static int constantThirtyFour() {
      return 34;
    }

    public static int constantTwo() {
      return 2;
    }

    @Override
    public String decode(final String pString, final char pOne2, final char pTwo2) {
      int[] resultData = new int[pString.length()];

      CharReader2 charReader = new CharReader2(pString);

      if (a0 * (x0 + a0) % x1 != a1) {
        a0 = constantThirtyFour();
        a1 = constantThirtyFour();
      }

      int pos = 0;

      while (charReader.hasNext()) {
        int data = charReader.nextChar();
        CharMapper charMapper = CharMapper.forCode(data);
        int uncoded = charMapper.unshift(data);
        // With pOne2 = 10, pTwo2 = 3 and pos = 1, the net change is -11 + 3 = -8.
        uncoded = uncoded - (pOne2 + pos) + pTwo2;
        resultData[pos] = charMapper.shift(uncoded);
        pos = pos + 1;

        if (a0 * (x0 + a0) % constantTwo() != a1) {
          a0 = 96;
          a1 = 13;
        }
      }

      return new String(resultData, 0, pos);
    }
  }

  public static class PlusMinusDecoder extends Decoder {
    public static int a0 = 46;
    public static int a1;
    public static int x0 = 1;
    public static int x1 = 2;

    public static int constantSixteen() {
      return 16;
    }

    public static int constantOne() {
      return 1;
    }

    /**
     * Mirror of MinusPlusDecoder: adds the first key plus position, then subtracts the second key.
     */
    @Override
    public String decode(final String pString, final char pOne2, final char pTwo2) {
      int[] resultData = new int[pString.length()];

      CharReader2 charReader = new CharReader2(pString);
      int pos = 0;

      while (charReader.hasNext()) {
        int data = charReader.nextChar();
        CharMapper charMapper = CharMapper.forCode(data);

        if (a0 * (x0 + a0) % x1 != a1) {
          a0 = constantSixteen();
          a1 = constantSixteen();
        }

        int uncoded = charMapper.unshift(data);
        if (a0 * (constantOne() + a0) % x1 != 0) {
          a0 = 53;
          a1 = 2;
        }

        // With pOne2 = 10, pTwo2 = 3 and pos = 1, the net change is +11 - 3 = +8.
        uncoded = uncoded + (pOne2 + pos) - pTwo2;

        resultData[pos] = charMapper.shift(uncoded);
        pos = pos + 1;
      }

      return new String(resultData, 0, pos);
    }
  }

  public static class MinusMinusDecoder extends Decoder {
    public static int a0 = 0;
    public static int x0 = 1;
    public static int x1 = 2;
    public static int a1 = 49;

    public static int constantTwo() {
      return 2;
    }

    public static int constantTwentyThree() {
      return 23;
    }

    @Override
    public String decode(final String pString, final char pOne2, final char pTwo2) {
      int[] resultData = new int[pString.length()];

      CharReader2 charReader = new CharReader2(pString);
      int pos = 0;

      while (charReader.hasNext()) {
        int data = charReader.nextChar();
        CharMapper charMapper = CharMapper.forCode(data);
        int uncoded = charMapper.unshift(data);
        // Subtracts both keys and the position: with 10, 3 and pos 1, the net change is -14.
        uncoded = uncoded - (pOne2 + pos) - pTwo2;
        resultData[pos] = charMapper.shift(uncoded);
        pos = pos + 1;

        if (constantTwentyThree() * (x0 + constantTwentyThree()) % x1 != a0) {
          a0 = constantTwentyThree();
        }
      }

      if (a1 * (x0 + a1) % constantTwo() != a0) {
        a1 = 72;
        a0 = 3;
      }

      return new String(resultData, 0, pos);
    }
  }

  public static class PlusPlusDecoder extends Decoder {
    public static int a0 = 33;
    public static int a1 = 0;
    public static int x1 = 1;
    public static int x0 = 2;

    public static int constantNine() {
      return 9;
    }

    @Override
    public String decode(final String pString, final char pOne2, final char pTwo2) {
      int[] resultData = new int[pString.length()];

      CharReader2 charReader = new CharReader2(pString);
      int pos = 0;

      // The loop exits only through the return below, once the reader is exhausted.
      while (true) {
        if (a0 * (x1 + a0) % x0 != a1) {
          a0 = 3;
          a1 = 4;
        }

        if (!charReader.hasNext()) {
          return new String(resultData, 0, pos);
        }

        int data = charReader.nextChar();
        CharMapper charMapper = CharMapper.forCode(data);
        int uncoded = charMapper.unshift(data);
        // Adds both keys and the position: with 10, 3 and pos 1, the net change is +14.
        uncoded = uncoded + (pOne2 + pos) + pTwo2;
        if (a0 * (x1 + a0) % x0 != a1) {
          a0 = constantNine();
          a1 = constantNine();
        }
        resultData[pos] = charMapper.shift(uncoded);
        pos = pos + 1;

      }
    }
  }
}
