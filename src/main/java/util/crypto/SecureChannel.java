/*
 * Builds j0 results for two encryption paths. encryptContent turns prefix, suffix and secret into
 * a 16-byte key through deriveKey, encodes the content with b0.g, extends it with pad to a
 * multiple of keyAgreement.d(), wraps it through keyAgreement.e with the shared iv, and pairs the
 * identifier with the wrap algorithm and result. encryptForRecipient derives a key identifier from
 * a public key's encoding and pairs it with two byte arrays encrypted by cipherEngine. The static
 * initializer fills the tables before decodeString first runs.
 */
package util.crypto;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;

import util.a.y.dz.b0;
import util.a.y.dz.h1;
import util.a.y.dz.j0;
import util.a.y.dz.j1;
import util.a.y.dz.k1;
import util.a.y.dz.o0;
import util.a.y.dz.r;
import util.a.y.dz.u1;

class SecureChannel {
   /**
    * Read by decodeBytes and by the reflective lookups in encryptContent and pad; set by
    * initByteTable.
    */
   private static byte[] byteTable = null;
   private util.a.y.ff.d cipherEngine = util.a.y.ff.d.b();
   /**
    * Characters read by decodeString; charKey is mixed into each one, and both are set by
    * initCharTable.
    */
   private static char[] charTable;
   private static long charKey;
   // Counters that only steer the obfuscated control flow.
   private static int state;
   private static int seed;
   private static int byteSeed;
   private util.a.y.ff.e keyAgreement = util.a.y.ff.e.b();
   private static final k1 auxiliaryOid;
   private static final k1 wrapAlgorithmOid;
   private static final k1 rootOid;
   private static final k1 transportOid;
   private static final k1 wrapOid;
   private static final k1 transportAlgorithmOid;
   private static final util.rv.c transportAlgorithm;
   /**
    * Allocated once in the static initializer and passed unchanged to every keyAgreement.e call.
    */
   private static final byte[] iv;

   // Decodes an obfuscated string from the character table.
   private static String decodeString(int offset, char mask, int length) {
      char[] chars = new char[length];
      int index = 0;
      while (index < length) {
         int current = state;
         int step = current + 119;
         seed = step % 128;
         if (step % 2 == 0) {
            chars[index] = (char)(int)((charTable[offset >> index] ^ index / charKey) % mask);
            index += 81;
         } else {
            // Each output char is the table char at offset plus index, XORed with index times
            // charKey and with mask.
            chars[index] = (char)(int)(charTable[offset + index] ^ index * charKey ^ mask);
            index++;
         }
         current += 43;
         seed = current % 128;
      }

      return new String(chars);
   }

   private j0 toSequence(h1... items) {
      j0 result = new j0(items);
      int step = seed + 73;
      state = step % 128;
      if (step % 2 == 0) {
         return result;
      }
      throw null;
   }

   /**
    * Returns how many bytes bring length to a multiple of blockSize. Length 0 yields a whole
    * blockSize, and an aligned length yields 0, or blockSize when fullBlockWhenAligned is set, so
    * with true the result is never 0 for a positive blockSize.
    */
   int paddingLength(int length, int blockSize, boolean fullBlockWhenAligned) {
      int current = state;
      int step = (current & 0x25) + (current | 0x25);
      seed = step % 128;
      if (step % 2 == 0) {
         // Always throws ArithmeticException.
         int trap = 36 / 0;
         if (length == 0) {
            seed = ((current ^ 0x23) + ((current & 0x23) << 1)) % 128;
            return blockSize;
         }
      } else if (length == 0) {
         seed = ((current ^ 0x23) + ((current & 0x23) << 1)) % 128;
         return blockSize;
      }

      // For example, length 20 and blockSize 16 give ceil(1.25) * 16 - 20 = 12.
      int padding = (int)Math.ceil((double)length / blockSize) * blockSize - length;
      if (fullBlockWhenAligned) {
         int next = seed;
         state = (next + 11) % 128;
         if (padding == 0) {
            next += 103;
            state = next % 128;
            return blockSize;
         }
      }

      current = state;
      seed = ((current ^ 0x23) + ((current & 0x23) << 1)) % 128;
      return padding;
   }

   /**
    * Key derivation uses type byte 1; the result holds the identifier as an o0, then a util.nv.a
    * of wrapOid, a util.rv.c over wrapAlgorithmOid and the wrapped bytes in b0.
    */
   j0 encryptContent(byte[] prefix, byte[] suffix, byte[] secret, byte[] extra, byte[] content, String identifier) throws util.a.y.ff.b, InvalidKeyException, NoSuchAlgorithmException, util.a.y.a.e {
      try {
         o0 identifierField = new o0(identifier);
         byte[] key = this.deriveKey(suffix, prefix, (byte)1, secret);
         j1 encodable = new b0(content);

         byte[] encoded;
         try {
            encoded = encodable.g(decodeString(47, '\ub4a0', 3).intern());
         } catch (IOException e) {
            throw new util.a.y.a.e(decodeString(50, '\0', 24).intern());
         }

         int step = seed + 31;
         state = step % 128;
         SecureRandom random;
         try {
            String argument = decodeString(74, '\0', 8).intern();
            try {
               Object[] arguments = {argument};
               byte[] table = byteTable;
               byte classOffset = table[34];
               // The SecureRandom comes from a static method taking one String, on a class found
               // by name, with both names built by decodeBytes from byteTable entries.
               Class<?> targetClass = Class.forName(decodeBytes(classOffset, (byte)(classOffset - 4), table[20]));
               byte nameOffset = (byte)(byteSeed & 0x60);
               byte nameBase = table[20];
               random = (SecureRandom)targetClass.getMethod(decodeBytes(nameOffset, nameBase, (byte)(nameBase | 0xf)), String.class).invoke(null, arguments);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }

               throw e;
            }
         } catch (NoSuchAlgorithmException e) {
            throw new util.a.y.a.e(decodeString(82, '\u2b25', 17).intern());
         }

         step = seed + 1;
         state = step % 128;
         byte[] padded = this.pad(random, encoded, this.keyAgreement.d());
         byte[] wrapped = this.keyAgreement.e(key, padded, iv);
         util.rv.c algorithm = new util.rv.c(wrapAlgorithmOid);
         return this.toSequence(identifierField, new util.nv.a(wrapOid, algorithm, new b0(wrapped)));
      } catch (Throwable e) {
         throw rethrowUnchecked(e);
      }
   }

   /**
    * Returns a new array of data followed by filler, sized to a multiple of blockSize; an empty
    * array gets a full block, and aligned data comes back as a clone because false makes
    * paddingLength return 0. data itself is only read.
    */
   byte[] pad(SecureRandom random, byte[] data, int blockSize) {
      try {
         int current = state;
         int step = (current ^ 0x33) + ((current & 0x33) << 1);
         seed = step % 128;
         int padding = this.paddingLength(data.length, blockSize, false);
         if (padding == 0) {
            current = state;
            step = (current & 0x6f) + (current | 0x6f);
            seed = step % 128;
            if (step % 2 != 0) {
               return data.clone();
            }
            throw null;
         }

         byte[] result = new byte[data.length + padding];
         byte[] filler = new byte[padding];
         try {
            Object[] arguments = {filler};
            byte[] table = byteTable;
            byte classOffset = table[34];
            // A byte[] method, looked up by decoded names, is called on random with filler;
            // filler's contents afterwards are what follow data.
            Class.forName(decodeBytes(classOffset, (byte)(classOffset - 4), table[20])).getMethod(decodeBytes(table[18], table[34], (byte)-table[11]), byte[].class).invoke(random, arguments);
         } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
               throw cause;
            }

            throw e;
         }

         System.arraycopy(data, 0, result, 0, data.length);
         System.arraycopy(filler, 0, result, data.length, padding);
         current = seed;
         step = (current ^ 0x53) + ((current & 0x53) << 1);
         state = step % 128;
         if (step % 2 != 0) {
            // Always throws ArithmeticException.
            int trap = 2 / 0;
            return result;
         }

         return result;
      } catch (Throwable e) {
         throw rethrowUnchecked(e);
      }
   }

   /**
    * The key identifier comes from key.getEncoded() passed through u1.E, a util.rv.a, m(), K() and
    * util.a.y.ff.a.d; the two arrays become b0 items in a j0 given to r with true and 2, and
    * cipherEngine.c encrypts its k() output with key.
    */
   j0 encryptForRecipient(PublicKey key, byte[] first, byte[] second) throws util.a.y.a.e {
      byte[] keyHash = util.a.y.ff.a.d(new util.rv.a(u1.E(key.getEncoded())).m().K());
      util.rv.b keyIdentifier = new util.rv.b(keyHash);
      h1[] items = new h1[]{new b0(first), new b0(second)};

      j1 tagged;
      try {
         tagged = new r(true, 2, new j0(items));
      } catch (IOException e) {
         // This IOException is kept as the cause, while the encryption failure below drops its
         // exception.
         throw new util.a.y.a.e(decodeString(0, '\uaa57', 16).intern(), e);
      }

      int step = state + 101;
      seed = step % 128;
      byte[] encrypted;
      try {
         if (step % 2 != 0) {
            encrypted = this.cipherEngine.c(key, tagged.k());
         } else {
            this.cipherEngine.c(key, tagged.k());
            throw null;
         }
      } catch (Exception e) {
         throw new util.a.y.a.e(decodeString(16, '\u172e', 31).intern());
      }

      b0 encryptedField = new b0(encrypted);
      j0 result = this.toSequence(keyIdentifier, new util.nv.a(transportOid, transportAlgorithm, encryptedField));
      int current = seed;
      step = (current & 0x73) + (current | 0x73);
      state = step % 128;
      if (step % 2 == 0) {
         return result;
      }
      throw null;
   }

   /**
    * Input is 1, type, 0, then prefix, then suffix: a 4-byte prefix and 8-byte suffix give 15
    * bytes, prefix at 3 and suffix at 7. The first 16 bytes of util.a.y.ff.a.b's output become the
    * key, so that output must hold at least 16 bytes or arraycopy throws.
    */
   byte[] deriveKey(byte[] suffix, byte[] prefix, byte type, byte[] secret) throws util.a.y.a.e, InvalidKeyException, NoSuchAlgorithmException {
      int step = state + 41;
      seed = step % 128;
      byte[] input = new byte[suffix.length + 3 + prefix.length];
      input[0] = 1;
      input[1] = type;
      input[2] = 0;
      System.arraycopy(prefix, 0, input, 3, prefix.length);
      System.arraycopy(suffix, 0, input, prefix.length + 3, suffix.length);
      byte[] digest = util.a.y.ff.a.b(secret, input);
      byte[] key = new byte[16];
      System.arraycopy(digest, 0, key, 0, 16);
      // The key is copied out first, so the returned array stays apart from whatever this call
      // does to digest.
      util.a.y.ff.c.a(digest);
      step = seed + 23;
      state = step % 128;
      return key;
   }

   static {
      // Tables are set before the decodeString calls below read them; transportOid and wrapOid
      // both come from rootOid.O with different decoded arguments.
      initByteTable();
      state = 0;
      seed = 1;
      initCharTable();
      auxiliaryOid = util.pv.a.M;
      wrapAlgorithmOid = util.qv.a.u;
      rootOid = new k1(decodeString(99, '\u4d49', 17).intern());
      transportOid = rootOid.O(decodeString(116, '\ua385', 7).intern());
      wrapOid = rootOid.O(decodeString(123, '\u4d55', 7).intern());
      transportAlgorithmOid = new k1(decodeString(130, '\0', 20).intern());
      transportAlgorithm = new util.rv.c(transportAlgorithmOid);
      iv = new byte[16];
      int current = seed;
      int step = (current ^ 0x2d) + ((current & 0x2d) << 1);
      state = step % 128;
   }

   static void initCharTable() {
      charKey = 7977231481884361758L;
      charTable = new char[0];
   }

   private static void initByteTable() {
      byteTable = new byte[0];
      byteSeed = 191;
   }

   // Decodes an obfuscated name from the byte table.
   private static String decodeBytes(byte start, short value, byte lengthBase) {
      int current = value + 103;
      byte[] table = byteTable;
      int position = start + 4;
      // The first output byte is value + 103; each later byte is the previous one minus 3 and
      // minus the next table entry, read from start + 5 onward.
      int length = 26 - lengthBase;
      byte[] output = new byte[length];
      int last = length - 1;
      int index = 0;
      if (table == null) {
         current = current + -last - 3;
      }

      while(true) {
         position++;
         output[index] = (byte)current;
         if (index == last) {
            // This constructor with high byte 0 maps each byte to the char with that low 8-bit
            // value.
            return new String(output, 0);
         }

         byte delta = table[position];
         index++;
         current = current + -delta - 3;
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // Callers write throw rethrowUnchecked(e); T is inferred as unchecked, the cast to T is
      // erased and never fails, and the return value is never produced.
      throw (T) thrown;
   }
}
