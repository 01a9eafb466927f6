/*
 * Implements password-based key derivation in the PBKDF2 form, with an HMAC over the digest given
 * to the constructor, as a Bouncy Castle PBEParametersGenerator. Each public method turns bit
 * sizes into bytes and calls deriveKey. deriveKey produces whole HMAC-sized blocks, each from
 * deriveBlock with its own 4-byte counter, and the caller truncates them. password, salt and
 * iterationCount are the inherited fields, so the inherited init must run first. The Mac and its
 * state buffer are shared instance fields reused for every block, so one instance should serve one
 * derivation at a time.
 */
package util.xv;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.Arrays;

public class BlockKeyGenerator extends PBEParametersGenerator {
    private static byte[] tableBytes = null;
    private static int seedInt;
    private static int offset = 0;
    private static int flag = 1;

    static {
        initTables();
    }

    private static void initTables() {
        tableBytes = new byte[]{};
        seedInt = 142;
    }

    // Rebuilds an embedded string from the byte table.
    private static String decodeString(byte initA, byte lenA, short seedA) {
        int ti = 104 - initA * 4;
        int baseIndex = lenA + 4;
        byte[] table = tableBytes;
        int size = 8 - seedA * 3;
        byte[] res = new byte[size];
        int last = size - 1;
        int k = 0;
        if (table == null) {
            ti = ti + last + 3;
        }
        while (true) {
            res[k] = (byte) ti;
            baseIndex++;
            if (k == last) {
                return new String(res, 0);
            }
            ti = ti + table[baseIndex] + 3;
            k++;
        }
    }

    private Mac mac;
    private byte[] state;

    private static char[] charTable = new char[]{};

    /**
     * Copies len chars from charTable starting at prms[0] and transforms them step by step. With
     * an input string, each char is rebuilt from the doubled copy, plus the matching input flag
     * byte, minus the previous result. Then come an optional rotation, an optional reversal and an
     * optional subtraction.
     */
    private static String decodeChars(int[] prms, boolean reverse, String input) {
        byte[] flags = null;
        if (input != null) {
            flag = (offset + 1) % 128;
            flags = input.getBytes(StandardCharsets.ISO_8859_1);
            offset = (flag + 121) % 128;
        }
        int base = prms[0];
        int len = prms[1];
        int xorVal = prms[2];
        int mode = prms[3];

        char[] source = charTable;
        char[] output = new char[len];
        System.arraycopy(source, base, output, 0, len);

        if (flags != null) {
            char[] buffer = new char[len];
            char prev = 0;
            for (int i = 0; i < len; ++i) {
                if (flags[i] == 1) {
                    // A flag byte of 1 adds one to the doubled char. Every result also subtracts
                    // the previous result, so each char depends on all earlier ones.
                    buffer[i] = (char) (((int) output[i] << 1) + 1 - prev);
                } else {
                    buffer[i] = (char) (((int) output[i] << 1) - prev);
                }
                prev = buffer[i];
            }
            flag = (offset + 43) % 128;
            output = buffer;
        }

        if (mode > 0) {
            int step = flag + 113;
            offset = step % 128;
            if (step % 2 != 0) {
                char[] shifted = new char[len];
                System.arraycopy(output, 0, shifted, 1, len);
                System.arraycopy(shifted, 1, output, len * mode, mode);
                System.arraycopy(shifted, mode, output, 0, len % mode);
            } else {
                char[] shifted = new char[len];
                System.arraycopy(output, 0, shifted, 0, len);
                int pivot = len - mode;
                System.arraycopy(shifted, 0, output, pivot, mode);
                System.arraycopy(shifted, mode, output, 0, pivot);
            }
        }

        // Reversal runs after the rotation and before the subtraction, so the order of these steps
        // fixes the result.
        if (reverse) {
            int current = offset;
            flag = (current + 103) % 128;
            char[] reversed = new char[len];
            flag = (current + 3) % 128;
            for (int i = 0; i < len; ++i) {
                reversed[i] = output[len - i - 1];
            }
            output = reversed;
        }

        if (xorVal > 0) {
            for (int i = 0; i < len; ++i) {
                // The subtraction uses prms[2] directly, applied to every char once reversal is
                // done.
                output[i] -= prms[2];
            }
        }

        return new String(output);
    }

    /**
     * The state buffer is sized to the MAC output, for example 32 bytes for SHA-256, and holds
     * each intermediate HMAC value.
     */
    public BlockKeyGenerator(Digest digest) {
        this.mac = new HMac(digest);
        this.state = new byte[this.mac.getMacSize()];
    }

    private byte[] deriveKey(int length) {
        int blklen = this.mac.getMacSize();
        // Ceiling division, so the blocks always cover the request. For 40 bytes with a 32-byte
        // MAC this gives 2 blocks and 64 bytes, which generateDerivedParameters then cuts back.
        int blocks = (length + blklen - 1) / blklen;
        byte[] eb = new byte[4];
        byte[] hix = new byte[blocks * blklen];
        // The HMAC is keyed once with the password. Bouncy Castle's HMac resets to that keyed
        // state after each doFinal, so every block and round starts fresh.
        KeyParameter buf = new KeyParameter(password);
        this.mac.init(buf);

        int idx = 0;
        for (int i = 1; i <= blocks; ++i) {
            flag = (offset + 115) % 128;
            // big-endian block counter
            for (int j = 3; ++eb[j] == 0; --j) {
                offset = (flag + 69) % 128;
            }
            deriveBlock(salt, iterationCount, eb, hix, idx);
            idx += blklen;
        }
        return hix;
    }

    public CipherParameters generateDerivedParameters(int keySize) {
        // Sizes are in bits. 256 bits becomes 32 bytes, and any remainder below 8 bits is dropped.
        int lenb = keySize / 8;
        byte[] keyBytes = Arrays.copyOfRange(deriveKey(lenb), 0, lenb);
        KeyParameter key = new KeyParameter(keyBytes, 0, lenb);
        offset = (flag + 113) % 128;
        return key;
    }

    // The library's base asks for a key and IV; derived as the library's generator does.
    public CipherParameters generateDerivedParameters(int keySize, int ivSize) {
        // The key and IV are taken from one derived buffer. For 128 and 128 bits, 32 bytes are
        // derived: bytes 0 to 15 form the key and bytes 16 to 31 the IV.
        keySize = keySize / 8;
        ivSize = ivSize / 8;
        byte[] dKey = deriveKey(keySize + ivSize);
        return new ParametersWithIV(new KeyParameter(dKey, 0, keySize), dKey, keySize, ivSize);
    }

    public CipherParameters generateDerivedMacParameters(int keySize) {
        int next = flag + 97;
        offset = next % 128;
        boolean odd = next % 2 != 0;
        // MAC parameters are just a key of keySize bits, made exactly as
        // generateDerivedParameters(int) makes it.
        CipherParameters params = generateDerivedParameters(keySize);
        if (odd) {
            try {
                byte seed = (byte) 0;
                byte shifted = (byte) (seed - 1);
                ((Integer) Object.class.getMethod(decodeString(seed, shifted, (byte) (shifted + 1)), (Class<?>[]) null)
                        .invoke(null, (Object[]) null)).intValue();
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(th);
            }
        }
        return params;
    }

    /**
     * Writes one block of state.length bytes at idx in bytesout. It XORs together the results of
     * iterations chained HMAC rounds. A zero count is rejected, and a null salt is skipped.
     */
    private void deriveBlock(byte[] salt, int iterations, byte[] counter, byte[] bytesout, int idx) {
        if (iterations == 0) {
            throw new IllegalArgumentException(decodeChars(new int[]{}, true, "").intern());
        } else if (salt != null) {
            offset = (flag + 39) % 128;

            this.mac.update(salt, 0, salt.length);
        }

        this.mac.update(counter, 0, counter.length);
        // The first round hashes salt then counter. Its result is copied into the output directly,
        // so the XOR rounds start from it.
        this.mac.doFinal(this.state, 0);

        System.arraycopy(this.state, 0, bytesout, idx, this.state.length);

        // With 1000 iterations, 999 more rounds run. Each round hashes only the previous round's
        // result.
        for (int round = 1; round < iterations; ++round) {
            this.mac.update(this.state, 0, this.state.length);
            this.mac.doFinal(this.state, 0);

            for (int pos = 0; pos != this.state.length; ++pos) {
                int temp = idx + pos;
                byte prx = bytesout[temp];

                bytesout[temp] = (byte) (this.state[pos] ^ prx);
            }
            offset = (flag + 25) % 128;
        }
    }

    /**
     * Rethrows any Throwable, checked or not, without declaring it, because the cast to T is
     * erased at run time.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
