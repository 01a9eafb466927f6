/*
 * start resets the shared session channel and then deletes one PasswordVault entry whose name
 * comes from decode. decode unpacks pairs of ints into four chars each, passes each block through
 * BlockCipher.transform and trims the output to the requested length.
 */
package util.store;

import java.io.IOException;

import util.CipherState.BlockCipher;
import util.passwords.PasswordVault;

public final class Launcher {
   private static int state;
   private static int[] keySchedule = new int[0];
   private static int seed = 1;

   // Decodes an obfuscated string stored as packed character pairs.
   private static String decode(int[] encoded, int length) {
      int step = state + 83;
      seed = step % 128;
      char[] block = new char[4];
      char[] output = new char[encoded.length << 1];
      // transform works on a copy, so nothing it does to its key array reaches keySchedule.
      int[] key = (int[])keySchedule.clone();
      step = state + 87;
      seed = step % 128;

      // Each int holds two chars, high 16 bits first, so encoded needs an even length or index + 1
      // runs past its end.
      for(int index = 0; index < encoded.length; index += 2) {
         block[0] = (char)(encoded[index] >> 16);
         block[1] = (char)encoded[index];
         block[2] = (char)(encoded[index + 1] >> 16);
         block[3] = (char)encoded[index + 1];
         BlockCipher.transform(block, key, false);
         int offset = index << 1;
         output[offset] = block[0];
         output[offset + 1] = block[1];
         output[offset + 2] = block[2];
         output[offset + 3] = block[3];
      }

      return new String(output, 0, length);
   }

   public static void start() throws IOException {
      int current = seed;
      state = ((current ^ 3) + ((current & 3) << 1)) % 128;
      util.a.y.session.SecureChannel.instance.reset();
      PasswordVault.deleteEntry(decode(new int[0], 5).intern());
      current = state;
      int flipped = current ^ 0x45;
      seed = ((((current & 0x45) | flipped) << 1) - flipped) % 128;
   }
}
