/*
 * Runs one native call that processes a slice of an input buffer using a secure-element handle and
 * an authentication context, then copies the result into an array of exactly the reported length.
 * The native routine writes into an 18-byte working buffer and reports its output length through a
 * one-element int array. Its return status goes to StatusErrors.raise before any output is read.
 * An IdpException is turned into an IllegalStateException whose message comes from a no-argument
 * method called on that exception, and the working buffer is scrambled on every exit.
 */
package util.cipher2;

import com.welrotec.idp.mobile.core.IdpException;

import util.a.y.error.VaultException;
import util.codec.ArrayCodec;
import util.codec.StatusErrors;
import util.fingerprint2.SecureElementHandle.NativeHandle;
import util.fingerprint2.SecureElementHandle;
import util.auth.AuthenticationContext;

public final class CipherOps {
    private static byte[] stringTable = null;
    private static int tableSeed;
    private static int position = 0;
    private static int mark = 1;

    static {
        initTables();
    }

    private static void initTables() {
        stringTable = new byte[]{};
        tableSeed = 221;
    }

    // Rebuilds an embedded string from the byte table.
    private static String decodeString(byte initA, byte lenA, short seedA) {
        int size = 10 + lenA * 3;
        int baseIndex = 4 + seedA * 2;
        int ti = 103 + initA * 3;
        byte[] table = stringTable;
        byte[] res = new byte[size];
        int k = 0;
        if (table == null) {
            ti = size - ti - 7;
            baseIndex++;
        }
        while (true) {
            int next = k + 1;
            res[k] = (byte) ti;
            if (next == size) {
                // The String(byte[], int) constructor sets each char's low 8 bits from a byte and
                // its high 8 bits from the second argument, here zero.
                return new String(res, 0);
            }
            ti = ti - table[baseIndex] - 7;
            baseIndex++;
            k = next;
        }
    }

    /**
     * Returns a fresh array of the native call's output. The caller's input array is passed whole,
     * with its full length, next to inputOffset and inputLength.
     */
    public static byte[] transform(SecureElementHandle secureElement, NativeHandle handle, AuthenticationContext context,
                                   int inputOffset, int inputLength, byte[] input)
            throws VaultException, IdpException {
        mark = (position + 59) % 128;
        byte[] errorBuffer = new byte[18];
        try {
            int outLen = 0;
            // A one-element array serves as an out-parameter so the native call can report how
            // many bytes it produced.
            int[] outLength = new int[]{outLen};
            StatusErrors.raise(util.dv.a.a.a(secureElement.getPointer(), handle, context.getPointer(),
                    inputOffset, inputLength, input, input.length, errorBuffer, outLength));
            outLen = outLength[0];
            // The reported length sizes the result, so it must not exceed the 18-byte working
            // buffer, or the copy loop runs past its end.
            byte[] output = new byte[outLen];
            mark = (position + 1) % 128;
            int idx = 0;
            while (idx < output.length) {
                position = (mark + 25) % 128;
                output[idx] = errorBuffer[idx];
                ++idx;
                mark = (position + 7) % 128;
            }
            int check = mark + 27;
            position = check % 128;
            if (check % 2 != 0) {
                // throws ArithmeticException
                int trap = 26 / 0;
            }
            return output;
        } catch (IdpException ex) {
            String msg;
            try {
                byte seed = (byte) 0;
                // Calls a public no-argument method of IdpException by reflection on the caught
                // exception and casts its result to String for the message.
                msg = (String) IdpException.class.getMethod(decodeString(seed, seed, seed), (Class<?>[]) null)
                        .invoke(ex, (Object[]) null);
            } catch (Throwable th) {
                // Reflection wraps errors thrown by the invoked method, so the cause is rethrown
                // when present and the reflection error itself otherwise.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(th);
            }
            throw new IllegalStateException(msg);
        } finally {
            // Runs on success and on every exception path, so the working buffer is always handed
            // to ArrayCodec.scrambleBytes after use.
            ArrayCodec.scrambleBytes(errorBuffer);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked Throwable escapes without a throws clause. The
        // RuntimeException return type lets callers write throw rethrow(x).
        throw (T) thrown;
    }
}
