/*
 * Decrypts byte arrays with AES through a Bouncy Castle BufferedBlockCipher, either block by block
 * or wrapped in CbcCipher, using a KeyParameter built once per instance. decrypt reinitialises the
 * cipher for decryption on each call and hands the input to cipherBytes, which sizes a buffer,
 * runs processBytes then doFinal and returns only the bytes produced. A ciphertext failure becomes
 * a VaultException. The static counter and pos fields are shared by all instances and change on
 * every decryption.
 */
package util.crypto3;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import util.a.y.error.VaultException;
import util.cbc.CbcCipher;
import util.codec.ArrayCodec;
import org.bouncycastle.crypto.params.KeyParameter;
import util.list.MethodMarker;
import org.bouncycastle.crypto.engines.AESEngine;

public class BufferedCipher {

    private static byte data0[] = null;
    /**
     * Shared across all instances and threads; cipherBytes reduces each update modulo 128, so
     * values stay in 0 to 127.
     */
    private static int stateLookup;
    private static int counter;
    private static int pos;
    static {
        initResources ();
        counter = 0;
        pos = 1;
    }

    private KeyParameter params;
    private BufferedBlockCipher cipher;
    /**
     * Uses the CbcCipher-wrapped engine, the same as passing plain as false.
     */
    public BufferedCipher (byte[] key) {
        this (key, false);
    }

    public BufferedCipher (byte[] key, boolean plain) {
        if (plain) this.cipher = new BufferedBlockCipher (new AESEngine ());
            else this.cipher = new BufferedBlockCipher (new CbcCipher (new AESEngine ()));
        this.params = new KeyParameter (key);
    }

    private BufferedCipher() {
        cipher = null;
        params = null;
    }

    @MethodMarker
    public  synchronized byte[] decrypt (byte[] data) throws VaultException {
        if (data != null && data.length != 0) {
            cipher.init (false, params);
            return cipherBytes (data);
        }
        return new byte[0];
    }

    @MethodMarker
    private byte[] cipherBytes (byte[] data) throws VaultException {
        try {
            counter = (pos + 47) % 128;
            byte[] scratch = null;
            try {
                // getOutputSize is an upper bound. Padding removed in doFinal can make the real
                // length shorter, for example 32 input bytes ending in 5 pad bytes give 27.
                int siz0 = cipher.getOutputSize (data.length);
                scratch = new byte[siz0];
                int l = cipher.processBytes (data, 0, data.length, scratch, 0);
                // doFinal writes after the l bytes already produced, so the sum is the total
                // output length.
                int length1 = l + cipher.doFinal (scratch, l);
                // trim the output when the final length is shorter than the buffer
                if (length1 < siz0) {
                    int x11 = counter + 1;
                    pos = x11 % 128;
                    byte[] result;
                    if (x11 % 2 != 0) {
                        result = new byte[length1];
                        ArrayCodec.copyInto (scratch, 0, result, 0, length1);
                    } else {
                        result = new byte[length1];
                        ArrayCodec.copyInto (scratch, 0, result, 1, length1);
                    }
                    scratch = result;
                    counter = (pos + 99) % 128;
                }
            } catch (InvalidCipherTextException ex) {
                ArrayCodec.scrambleBytes (scratch);
                String reason;
                try {
                    // Builds the VaultException message by reflection. It invokes a public
                    // no-argument method, named by decodeLookup, on the caught exception and casts
                    // the result to String.
                    reason = (String) InvalidCipherTextException.class.getMethod (decodeLookup ((byte) 0, (byte) 0, (byte) 0), (Class<?>[]) null).invoke (ex, (Object[]) null);
                } catch (Throwable t) {
                    // Reflection wraps an exception thrown by the invoked method, so its cause is
                    // rethrown in place of the wrapper.
                    Throwable cause = t.getCause ();
                    if (cause != null) throw cause;
                    throw t;
                }
                throw new VaultException (reason, ex);
            }
            pos = (counter + 43) % 128;
            return scratch;
        } catch (Throwable thrown) {
            // Passes any throwable up unwrapped, so callers see VaultException as declared and
            // other failures unchanged.
            throw sneakyThrow (thrown);
        }
    }

    private static void initResources ()
    {
        data0 = new byte[]{};
        stateLookup = 85;
    }

    // Decodes a name from the lookup table.
    private static String decodeLookup (int i, short s, int n) {
        // Builds a byte array of length i*3+10, which is 10 for the zero arguments used here. Each
        // byte is derived from the previous one by subtracting a step from data0 and 7.
        int m = s * 3 + 4;
        byte[] bs = data0;
        int k = n * 2 + 103;
        int length = i * 3 + 10;
        byte[] bytes = new byte[length];
        decode: {
            int step;
            int j;
            int value;
            if (bs == null) {
                step = m;
                j = 0;
                value = length;
            } else {
                bytes[0] = (byte) k;
                j = 1;
                if (j == length) break decode;
                step = bs[m];
                value = k;
            }
            while (true) {
                m ++;
                int at = j;
                value = value - step - 7;
                j = at + 1;
                bytes[at] = (byte) value;
                if (j == length) break;
                step = bs[m];
            }
        }
        // The hibyte constructor maps each byte to a char from 0 to 255 with a zero high byte.
        return new String (bytes, 0);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow (Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves as it is. The return type lets callers
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
