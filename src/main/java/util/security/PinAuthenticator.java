/*
 * Holds a session state and a key handle for PIN authentication, rejects null for either at
 * construction, and leaves the PIN observer null. Its decode helper rebuilds the error messages by
 * shifting, rotating and optionally reversing chars using the static offset. The static
 * initializer sets that offset before any constructor can call decode. The counters si0 and si1
 * are stepped inside decode, and their parity chooses its branches.
 */
package util.security;

import com.welrotec.idp.mobile.authentication.mode.pin.PinObserver;

import util.crypto6.KeyHandle;
import util.crypto6.SessionState;

public class PinAuthenticator {
  private static int si1 = 1;

  private static int si0 = 0;

  private SessionState provider;

  private KeyHandle spec;

  private PinObserver pinMode;

  private static SharedInstance instance = null;

  private static int offset = 0;

  static {
    initOffset();
    instance = SharedInstance.instance;
    // a | 23 plus a & 23 equals a + 23, so with si1 at 1, si0 becomes 24.
    int a = si1;
    int b = a | 23;
    int c = a & 23;
    si0 = ((b + c) % 128);
    int d = si0 % 2;
  }

  public PinAuthenticator(SessionState sessionState, KeyHandle keyHandle) {
    if (sessionState == null) {
      throw new java.lang.IllegalArgumentException(decode(31, 9, 131, false, "").intern());
    }
    if (keyHandle == null) {
      throw new java.lang.IllegalArgumentException(decode(32, 27, 132, false, "").intern());
    }
    this.provider = sessionState;
    this.spec = keyHandle;
    this.pinMode = null;
  }

  /* Decodes an obfuscated string: shifts each char by the key, rotates, and optionally reverses. */
  private static String decode(int length, int rotation, int key, boolean reverse, String text) {
    Object source = text;
    int i = si0 + 75;
    si1 = i % 128;
    int j = i % 2;
    int index = 0;
    // On the first decode after class initialization, si0 is 24, so i is 99, si1 becomes 99 and j
    // is 1, which enters this branch. An even i throws NullPointerException instead.
    if (j != 0) {
      char[] chars = (char[]) (text != null ? text.toCharArray() : source);
      char[] result = new char[length];
      int k = 0;
      while (k < length) {
        int l = si1 + 121;
        si0 = l % 128;
        // When si1 + 121 is odd, the char is multiplied by key, shifted left by offset, and k
        // advances by 6. With si1 at 99, l is 220, so the plain path below is taken.
        if (l % 2 != 0) {
          result[k] = (char) (chars[k] * key);
          result[k] <<= offset;
          k += 6;
          continue;
        }
        // Each char becomes chars[k] + key - offset, wrapping within char's 16 bits; text must
        // have at least length chars.
        result[k] = (char) (chars[k] + key);
        result[k] -= offset;
        k++;
      }
      if (rotation > 0) {
        int l = si1 + 109;
        si0 = l % 128;
        l = l % 2;
        char[] copy = new char[length];
        System.arraycopy(result, 0, copy, 0, length);
        // Left rotation: with length 5 and rotation 2, abcde becomes cdeab. rotation must not
        // exceed length.
        int split = length - rotation;
        System.arraycopy(copy, 0, result, split, rotation);
        System.arraycopy(copy, rotation, result, 0, split);
      }
      if (reverse) {
        int l = si1 + 111;
        si0 = l % 128;
        l = l % 2;
        char[] reversed = new char[length];
        while (index < length) {
          int l2 = si1 + 19;
          si0 = l2 % 128;
          l2 = l2 % 2;
          // Writes the chars in reverse order into a fresh array, which then replaces result.
          reversed[index] = result[(length - index - 1)];
          index++;
          l2 = si0 + 53;
          si1 = l2 % 128;
          l2 = l2 % 2;
        }
        result = reversed;
      }
      return new String(result);
    }
    throw new NullPointerException();
  }

  static void initOffset() {
    // decode subtracts this value from every char on its plain path, so it must be set before the
    // first constructor call.
    offset = 38;
  }
}
