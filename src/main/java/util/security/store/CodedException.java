/*
 * Unchecked exception that carries an int code and a detail string, with default text built by
 * running packed ints through a block cipher and then a char codec. The static counters offset,
 * state, counter and step are shared by all instances and rewritten with mod 128 arithmetic on
 * every decode, so branch choices in decodeString depend on earlier calls. The static block has to
 * run first, since it fills table and sets mask and step, which decode and decodeString read.
 */
package util.security.store;

import util.CipherState.BlockCipher;
import util.CipherState.CharCodec;

public class CodedException extends RuntimeException {
  /**
   * Key source for decode, which clones it on each call.
   */
  private static int[] table;

  // Rolling counters mixed on every decode
  private static int offset;

  private static int counter;

  private static int step;

  /**
   * Passed to CharCodec.decode and mixed into each per-char transform in decodeString.
   */
  private static long mask;

  private static int state = 1;

  private final String message =
      decodeString(decode(new int[] {}, 17).intern()).intern();

  private int code = 100;

  private String detail = decodeString(decode(new int[] {}, 17).intern()).intern();

  static {
    initTable();
    counter = 0;
    step = 1;
    mask = 5071832366710910542L;
    // offset still holds its default zero here, so check is 71 and state becomes 71; 71 is odd, so
    // the throw is skipped.
    int check = offset + 0x47;
    state = check % 128;
    if (check % 2 == 0) {
      throw new ArithmeticException("/ by zero");
    }
  }

  public CodedException() {}

  // Unpacks two chars per int and runs each block of four through the cipher
  private static String decode(int[] dataTable, int len) {
    state = (offset + 115) % 128;
    char[] dataChars = new char[4];
    char[] chars = new char[dataTable.length << 1];
    // Works on a clone, so whatever the cipher does to the key leaves the shared table as it was.
    int[] key = table.clone();
    // Each step reads two ints and writes four chars, high 16 bits before low 16 bits, so
    // dataTable needs an even length.
    for (int i = 0; i < dataTable.length; i += 2) {
      offset = (state + 95) % 128;
      dataChars[0] = (char) (dataTable[i] >> 16);
      dataChars[1] = (char) dataTable[i];
      dataChars[2] = (char) (dataTable[i + 1] >> 16);
      dataChars[3] = (char) dataTable[i + 1];
      BlockCipher.transform(dataChars, key, false);

      chars[i << 1] = dataChars[0];
      chars[(i << 1) + 1] = dataChars[1];
      chars[(i << 1) + 2] = dataChars[2];
      chars[(i << 1) + 3] = dataChars[3];
    }

    // Keeps only the first len chars of the unpacked output.
    return new String(chars, 0, len);
  }

  private static String decodeString(String value) {
    Object source = value;
    state = (offset + 0x3f) % 128;
    int seed = (offset + 0x2d) % 128;
    state = seed;
    int mixed = (seed + 3) % 128;
    offset = mixed;
    int toChars;
    if (value != null) {
      offset = (seed + 0x1d) % 128;
      int check = seed + 0x71;
      offset = check % 128;
      toChars = check % 2 == 0 ? 1 : 0;
    } else {
      mixed += 73;
      state = mixed % 128;
      toChars = 0;
    }
    if (toChars == 1) {
      source = value.toCharArray();
      offset = (state + 0x29) % 128;
    }
    char[] encoded = (char[]) source;
    // The codec output is the working text, and its first four chars act as keys for the chars
    // after them.
    char[] chars = CharCodec.decode(mask, encoded);
    state = (offset + 0x5f) % 128;
    // Starts after the four header chars, which stay unchanged and key later chars through index %
    // 4 or index >>> 3.
    int index = 4;
    while (true) {
      int finished;
      if (index < chars.length) {
        int tick = (state + 17) % 128;
        offset = tick;
        state = (tick + 7) % 128;
        finished = 0;
      } else {
        int tick = (offset + 0x5d) % 128;
        state = tick;
        int check = tick + 0x23;
        offset = check % 128;
        finished = check % 2 == 0 ? 1 : 0;
        offset = (tick + 0x29) % 128;
      }
      if (finished != 0) {
        // The first four chars are only a header
        String result = new String(chars, 4, chars.length - 4);
        state = (offset + 1) % 128;
        return result;
      }
      // The parity of step + 113 picks the transform; with step 1 from the static block, round is
      // 114, even, so the first pass takes the else branch and step becomes (114 + 9) % 128 = 123.
      int round = step + 113;
      int roundValue = round % 128;
      counter = roundValue;
      int next;
      // Depending on the branch, index moves on by 19, 27 or 1, so not every char past the header
      // is transformed.
      if (round % 2 != 0) {
        int snapshot = state;
        offset = (snapshot + 0x67) % 128;
        char current = chars[index];
        char key = chars[index % 4];
        chars[index] = (char) ((current ^ key) - ((index + 4) | mask));
        index += 19;
        next = snapshot + 0x49;
      } else {
        int base = offset;
        state = (base + 0x79) % 128;
        int check = base + 0x65;
        int stateValue = check % 128;
        state = stateValue;
        if (check % 2 == 0) {
          char current = chars[index];
          char key = chars[index >>> 3];
          chars[index] = (char) ((current ^ key) & (index % 4 - mask));
          index += 27;
        } else {
          char current = chars[index];
          char key = chars[index % 4];
          chars[index] = (char) (current ^ key ^ (index - 4) * mask);
          index += 1;
        }
        next = stateValue + 9;
      }
      offset = next % 128;
      int stepNext = roundValue + 9;
      step = stepNext % 128;
      if (stepNext % 2 == 0) {
        int nextOffset = (state + 109) % 128;
        offset = nextOffset;
        state = (nextOffset + 0x35) % 128;
        continue;
      }
      int nextState = (offset + 63) % 128;
      state = nextState;
      offset = (nextState + 0x55) % 128;
    }
  }

  /**
   * Overrides the default code 100 and the detail computed during field initialization with the
   * given values.
   */
  public CodedException(int exceptionCode, String detailedMsg) {
    this.code = exceptionCode;
    this.detail = detailedMsg;
  }

  /**
   * Leaves table empty, so the key clone in decode is empty too.
   */
  static void initTable() {
    table = new int[] {};
  }
}
