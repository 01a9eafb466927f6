/*
 * Generates triple-DES keys on top of the inherited random and strength fields. init turns the
 * requested bit strength into a key length of 16 or 24 bytes, so it must run before generateKey.
 * generateKey fills the key by calling, through reflection, a method on the configured
 * SecureRandom with the output array. It then sets DES odd parity and tries again, up to 20
 * attempts, until the key is neither weak nor degenerate. Text for thrown exceptions comes from
 * unscramble.
 */
package util.xv;

import java.security.SecureRandom;

import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.params.DESParameters;
import org.bouncycastle.crypto.params.DESedeParameters;
import util.CipherState.CharCodec;

public class SecureKeyGenerator extends KeyGeneratorBase {
    private static byte[] keyTable = null;
    private static int seedValue;
    private static int counter5 = 0;
    private static int flagState = 1;
    private static char separator2 = 6;

    static {
        initStatics2();
    }

    private static void initStatics2() {
        keyTable = new byte[]{};
        seedValue = 176;
    }

    // Rebuilds an embedded string from the byte table.
    private static String decodeString(short initB, int lenB, int seedB) {
        int outer = 110 - initB * 4;
        byte[] table = keyTable;
        int size = 26 - lenB * 17;
        int offset = 11 - seedB * 8;
        byte[] res = new byte[size];
        int last = size - 1;
        int k = 0;
        if (table == null) {
            outer = last - outer - 3;
        }
        while (true) {
            res[k] = (byte) outer;
            if (k == last) {
                return new String(res, 0);
            }
            offset++;
            k++;
            outer = outer - table[offset] - 3;
        }
    }

    public void init(KeyGenerationParameters parameters) {
        random = parameters.getRandom();
        // Bits are rounded up to bytes. 168 bits gives 21 and becomes 24, 112 gives 14 and becomes
        // 16, and 0 defaults to 24. Lengths of 16 and 24 bytes are kept, and any other length
        // throws.
        strength = (parameters.getStrength() + 7) / 8;
        if (strength == 21 || strength == 0)
            strength = 24;
        else if (strength == 14)
            strength = 16;
        else if (strength != 24) {
            flagState = (counter5 + 123) % 128;
            if (strength != 16) {
                throw new IllegalArgumentException(
                        unscramble("", (byte) 32, 40).intern());
            }
        }
        counter5 = (flagState + 91) % 128;
    }

    public byte[] generateKey() {
        int size = strength;
        byte[] output = new byte[size];

        // Counts attempts, so a key that keeps failing ends with an exception instead of an
        // endless loop.
        int loop = 0;
        while (true) {
            SecureRandom random = this.random;
            try {
                Object[] parameters = new Object[]{
                        output, };
                byte[] table = keyTable;
                Class.forName(decodeString(table[6], table[20], (byte)
                        table[20])).
                        getMethod(decodeString(table[20], table[6], (byte)
                                table[6]),
                                byte[].class).invoke(random, parameters);
            } catch (Throwable th) {
                Throwable th2 = th.getCause();
                if (th2 != null)
                    throw rethrow(th2);
                throw rethrow(th);
            }
            // Parity is set before the checks, so they test the exact bytes that will be returned.
            DESParameters.setOddParity(output);
            // On attempts 1 to 19, a key that fails a check starts a new attempt. The twentieth
            // attempt goes straight to the final check below.
            if (++loop < 20) {
                if (DESedeParameters.isWeakKey(output, 0, size)) {
                    continue;
                }
                int step = counter5 + 57;
                flagState = step % 128;
                if (step % 2 == 0 ? !DESedeParameters.isRealEDEKey(output, 1) : !DESedeParameters.isRealEDEKey(output, 0)) {
                    continue;
                }
            }
            // Final acceptance needs a key that is not weak and is a real EDE key at offset 0.
            // Otherwise an IllegalStateException is thrown.
            if (!DESedeParameters.isWeakKey(output, 0, size)) {
                counter5 = (flagState + 5) % 128;
                if (DESedeParameters.isRealEDEKey(output, 0)) {
                    return output;
                }
            }

            throw new IllegalStateException(unscramble("", (byte) 2, 30).intern());
        }
    }

    // Decodes a string pair by pair through the character grid.
    private static String unscramble(String encodedStr, byte offset, int length) {
        char[] chars = (encodedStr != null) ? encodedStr.toCharArray() : null;

        char[] charKey = charTable2;
        char separator = separator2;
        char[] result = new char[length];

        if (length % 2 != 0) {
            length--;
            // length has already been reduced, so this index is the final position. For length 5,
            // index 4 is done here and the pairs 0-1 and 2-3 in the loop.
            result[length] = (char) (chars[length] - offset);
        }

        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                counter5 = (flagState + 37) % 128;

                char currentChar = chars[i];
                char nextChar = chars[i + 1];

                if (currentChar == nextChar) {
                    result[i] = (char) (currentChar - offset);
                    result[i + 1] = (char) (nextChar - offset);
                    continue;
                }

                int prevBase = CharCodec.row(currentChar, separator);
                int prevOffset = CharCodec.column(currentChar, separator);
                int nextBase = CharCodec.row(nextChar, separator);
                int nextOffset = CharCodec.column(nextChar, separator);

                // When the two chars share a column, each row is shifted. When they share a row,
                // each column is shifted. Otherwise each char takes the other's column.
                if (prevOffset == nextOffset) {
                    flagState = (counter5 + 55) % 128;

                    int decodedPrev = CharCodec.shift(prevBase, separator);
                    int decodedNext = CharCodec.shift(nextBase, separator);

                    int combinedPrev = CharCodec.cellIndex(decodedPrev, prevOffset, separator);
                    int combinedNext = CharCodec.cellIndex(decodedNext, nextOffset, separator);

                    result[i] = charKey[combinedPrev];
                    result[i + 1] = charKey[combinedNext];

                } else if (prevBase == nextBase) {
                    int decodedPrev = CharCodec.shift(prevOffset, separator);
                    int decodedNext = CharCodec.shift(nextOffset, separator);

                    int combinedPrev = CharCodec.cellIndex(prevBase, decodedPrev, separator);
                    int combinedNext = CharCodec.cellIndex(nextBase, decodedNext, separator);

                    result[i] = charKey[combinedPrev];
                    result[i + 1] = charKey[combinedNext];

                } else {
                    int crossPrev = CharCodec.cellIndex(prevBase, nextOffset, separator);
                    int crossNext = CharCodec.cellIndex(nextBase, prevOffset, separator);

                    result[i] = charKey[crossPrev];
                    result[i + 1] = charKey[crossNext];
                }
            }
        }

        return new String(result);
    }

    private static char[] charTable2 = new char[]{};

    /**
     * Lets the reflection errors from generateKey escape unchanged, even when they are checked
     * exceptions.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
