/*
 * Handles a native pointer callback by reading a status from the vault's provider and, depending
 * on that status, adding keys to a SecureStore. For SINGLE, a string read from the pointer is
 * added as a key. For ALL, every listed key is added again and the key material is then stored.
 * Two static counters, kept in 0 to 127 by modulo 128, are stepped throughout and shared with
 * decode, which builds the provider name from static tables and offsets. Any throwable leaves the
 * callback unchecked through rethrowUnchecked.
 */
package util.channel;

import com.welrotec.idp.mobile.core.IdpException;
import com.sun.jna.Pointer;

import java.io.IOException;
import java.util.Iterator;

import util.a.y.session.KeyMaterial;
import util.a.y.session.PasswordVault;
import util.nativelib.NativeBridge;
import util.status.StatusProvider.Status2;
import util.store.SecureStore;
import util.store.ValueHolder;

public class CardCallback implements NativeBridge.Callbacks.PointerCallback {
  // Scrambling counters.
  private static int stepCount;
  private static int roundCount = 1;
  // Tables and offsets used to decode embedded strings.
  private static byte[] encodedBytes = new byte[0];
  /**
   * Read by decode only when encodedBytes is null.
   */
  private static short[] encodedShorts;
  /**
   * Added to the lengthSeed, index and firstChar arguments of decode respectively.
   */
  private static int lengthOffset = 7;
  private static int indexOffset = -384653666;
  private static int charOffset = 904588991;

  @Override
  public void callback(Pointer pointer) {
    try {
      int start = roundCount + 107;
      stepCount = start % 128;

      // The provider name is decoded at runtime and interned; a provider that is not a ValueHolder
      // makes the cast throw, which reaches the outer catch.
      Status2 status = ((ValueHolder)PasswordVault.getInstance()
        .getProvider(decode(384653666, (short)-35, -904588912, (byte)0, 3).intern()))
        .getValue();

      // NONE skips all store work, so no SecureStore is created.
      if (status != Status2.NONE) {
        SecureStore store = new SecureStore();
        switch (status) {
          case SINGLE: {
            String s;
            try {
              Object[] args = new Object[]{0L};
              s = (String)Class.forName("").getMethod("getString", long.class).invoke(pointer, args);
            } catch (Throwable failure) {
              try {
                // A reflective call wraps what the target threw, so the cause is rethrown when
                // present; any Exception then ends this case without adding a key, while an Error
                // escapes to the outer handler.
                Throwable cause = failure.getCause();
                if (cause != null) {
                  throw cause;
                }

                throw failure;
              } catch (Exception e) {
                break;
              }
            }

            try {
              // A failed add breaks out before roundCount is updated.
              store.addKey(s);
            } catch (Exception e) {
              break;
            }
            roundCount = (stepCount + 87) % 128;
            break;
          }
          case ALL: {
            try {
              Iterator<String> keys = store.listKeys().iterator();
              roundCount = (stepCount + 125) % 128;

              while (keys.hasNext()) {
                 roundCount = (stepCount + 15) % 128;
                 store.addKey(keys.next());
                 stepCount = (roundCount + 107) % 128;
              }
              roundCount = (stepCount + 87) % 128;
            } catch (IdpException e) {
              // The key material is stored even when listing the keys fails.
            }

            try {
              // Reached whether or not listing the keys succeeded.
              KeyMaterial.storeKey();
              stepCount = (roundCount + 57) % 128;
            } catch (IOException e) {
              // A failed store is ignored.
            }
            break;
          }
          default:
            break;
        }

      }

      int end = stepCount + 99;
      roundCount = end % 128;
      if (end % 2 == 0) {
        try {
          // throw null raises a NullPointerException, which the outer catch passes on; an odd sum
          // lets the callback return normally.
          throw null;
        } catch (Throwable e) {
          throw e;
        }
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
   }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
     throw (T) thrown;
  }

  // Decodes an embedded string from the encoded tables.
  private static String decode(int index, short delta, int firstChar, byte mask, int lengthSeed) {
     StringBuilder builder = new StringBuilder();
     // A computed length of -1 means the real length is read from the table at index plus
     // indexOffset, and the read position then starts one entry further along.
     int length = lengthSeed + lengthOffset;
     boolean lengthEncoded = length == -1;
     if (lengthEncoded) {
        byte[] bytes = encodedBytes;
        if (bytes != null) {
           length = (byte)(bytes[indexOffset + index] + lengthOffset);
        } else {
           length = (short)(encodedShorts[indexOffset + index] + lengthOffset);
        }
     }

     if (length > 0) {
        int step = roundCount + 17;
        stepCount = step % 128;
        int position = index + length - 2 + indexOffset + (lengthEncoded ? 1 : 0);
        char current = (char)(firstChar + charOffset);
        builder.append(current);
        for (int i = 1; i < length; i++) {
           byte[] bytes = encodedBytes;
           int next;
           if (bytes == null) {
              next = position - 1;
              // Each following char is the previous one plus the table entry adjusted by delta and
              // mask, so the string is built cumulatively from the first char.
              current += (short)(encodedShorts[position] + delta) ^ mask;
           } else {
              int round = roundCount + 25;
              stepCount = round % 128;
              // On an odd round the char is shifted instead and the position jumps forward by 101
              // rather than moving down by one.
              if (round % 2 != 0) {
                 next = position + 101;
                 current >>= (byte)(bytes[position] << delta) ^ mask;
              } else {
                 next = position - 1;
                 current += (byte)(bytes[position] + delta) ^ mask;
              }
           }
           position = next;
           builder.append(current);
        }
     }
     return builder.toString();
  }
}
