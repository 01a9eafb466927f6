/*
 * Converts integer status codes from the API into exceptions, returning true only for code 0, and
 * takes each exception's message text from a 1573-char table that the static initializer fills
 * once. raise picks the exception type and numeric code by comparing the status against fixed
 * values and ranges in a set order, then asks messageFor for text. messageFor maps each known code
 * to an offset, length and mask and calls decode, which rebuilds the characters from the table.
 * All three methods read the shared seed and write the shared state; only messageFor updates seed,
 * so the order of these calls changes later values.
 */
package util.codec;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.root.RootPolicyException;
import util.a.y.session.KeyException;

import java.nio.ByteBuffer;

/**
 * Used internally to turn status codes of the API into exceptions.
 */
public class StatusErrors {
    private static int state;
    /**
     * Filled once by the static initializer and only read afterwards, by decode, at the offsets
     * that messageFor and raise pass in.
     */
    private static char[] stringTable;
    /**
     * Starts at 1 and is reassigned only at the end of messageFor; decode and raise read it to
     * choose their state values.
     */
    private static int seed = 1;
    private static long xorKey = -4283821270653759008L;

    /**
     * Decodes an entry of the obfuscated string table.
     */
    private static String decode(int offset, int length, char mask) {
        // Taking a single copy keeps both state values below tied to the seed as it was on entry.
        int __SEEDCOPY__ = seed;
        state = (55 + __SEEDCOPY__) % 128;
        char[] data = new char[length];
        state = (79 + __SEEDCOPY__) % 128;
        int i = 0;
        while (i < length) {
            int step = seed + 31;
            state = step % 128;
            if (step % 2 != 0) {
                data[i] = (char) (((long) stringTable[(offset >> i)] & (i | xorKey)) ^ ((long) mask));
                i += 62;
            } else {
                // Each output char is the table char XORed with i times xorKey and with mask, then
                // cut to its low 16 bits by the cast; for i = 0 the product is 0, so with mask 0
                // the first char is copied unchanged.
                data[i] = (char) (((long) stringTable[(offset + i)] ^ (((long) i) * xorKey)) ^ ((long) mask));
                i++;
            }
        }
        // The result has exactly length chars, the slice the caller asked for.
        return new String(data);
    }

    static {
        try {
            // ByteBuffer is big-endian by default, so each pair of bytes becomes one char, high
            // byte first.
            char[] tmp = new char[1573];
            // If the buffer holds fewer than 1573 chars, get throws BufferUnderflowException
            // instead of filling part of the array.
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(tmp, 0, tmp.length);
            stringTable = tmp;
        } catch (Throwable e) {
            // Any failure, including a checked UnsupportedEncodingException, leaves class
            // initialization through rethrowUnchecked without wrapping.
            throw rethrowUnchecked(e);
        }
    }


    /**
     * <code>raise</code> returns normally if and only if the given status code
     * does not indicate any error.
     *
     * @param statusCode detailing the error
     * @return true if state code is 0
     * @throws PasswordManagerException if state code is between -600 and -605
     * @throws DeviceFingerprintException if state code is -122 or -133
     * @throws IdpStorageException if state code is -300, -301, -900 or unknown
     * @throws KeyException if state code is -3000, -3001 or another known code
     */
    public static boolean raise(int statusCode)
            throws DeviceFingerprintException, PasswordManagerException,
            IdpStorageException, KeyException {
        int seedCopy = seed;
        int step = seedCopy + 15;
        state = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }

        // Only 0 returns; every other code ends in an exception, so callers use the return only as
        // a success marker.
        if (statusCode == 0) {
            state = (seedCopy + 19) % 128;
            return true;
        } else if (statusCode == -3000) {
            // -3000 and -3001 share the exception type but carry different numeric codes, 3237 and
            // 3238.
            throw new KeyException(3237, messageFor(statusCode));
        } else if (statusCode == -3001) {
            throw new KeyException(3238, messageFor(statusCode));
        } else if (statusCode == -900 || statusCode == -300 || statusCode == -301) {
            throw new IdpStorageException(messageFor(statusCode));
        } else if (statusCode == -1300) {
            throw new RootPolicyException();
        } else if (statusCode <= -600 && statusCode >= -604) {
            throw new PasswordManagerException(3223, messageFor(statusCode));
        } else if (statusCode == -605) {
            throw new PasswordManagerException(3228, decode(1520, 27, (char) 0).intern());
        } else if (statusCode == -107) {
            throw new IllegalStateException();
        } else if (statusCode == -101) {
            throw new IllegalArgumentException();
        } else if (statusCode == -133 || statusCode == -122) {
            throw new DeviceFingerprintException(messageFor(statusCode));
        } else if ((statusCode >= -132 && statusCode <= -108)
                || (statusCode >= -105 && statusCode <= -100)) {
            throw new KeyException(3237, messageFor(statusCode));
        } else {
            // Reached for every code not matched above, for example -106 or -2, with one fixed
            // text instead of a per-code message.
            throw new IdpStorageException(decode(1547, 26, (char) 0).intern());
        }
    }


    /**
     * Returns the message for the given status code.
     *
     * @param statusCode status code
     * @return message associate to code
     */
    private static String messageFor(int statusCode) {
        String message;
        state = (seed + 99) % 128;
        // Each case names a separate slice of the table; neighbouring slices abut, e.g. the 0
        // entry spans 0 to 7 and the -101 entry starts at 7, so an offset or length must not be
        // changed alone.
        switch (statusCode) {
            case 0:
                // intern returns the canonical String instance, so repeated lookups of one code
                // yield the same object.
                message = decode(0, 7, (char) 17993).intern();
                break;
            case -300:
                message = decode(851, 82, (char) 0).intern();
                break;
            case -301:
                message = decode(933, 25, (char) 37090).intern();
                break;
            case -900:
                message = decode(1402, 22, (char) 0).intern();
                break;
            case -127:
                message = decode(1131, 42, (char) 4569).intern();
                break;
            case -126:
                message = decode(1049, 24, (char) 0).intern();
                break;
            case -125:
                message = decode(989, 60, (char) 0).intern();
                break;
            case -124:
                message = decode(958, 31, (char) 0).intern();
                break;
            case -123:
                message = decode(837, 14, (char) 50100).intern();
                break;
            case -122:
                message = decode(799, 38, (char) 56362).intern();
                break;
            case -121:
                message = decode(760, 39, (char) 27509).intern();
                break;

            case -120:
                message = decode(713, 47, (char) 13396).intern();
                break;

            case -119:
                message = decode(666, 47, (char) 0).intern();
                break;
            case -118:
                message = decode(619, 47, (char) 64266).intern();
                break;
            case -117:
                message = decode(602, 17, (char) 63563).intern();
                break;
            case -116:
                message = decode(576, 26, (char) 50979).intern();
                break;
            case -115:
                message = decode(547, 29, (char) 65224).intern();
                break;
            case -114:
                message = decode(521, 26, (char) 0).intern();
                break;
            case -113:
                message = decode(496, 25, (char) 22455).intern();
                state = (seed + 41) % 128;
                break;
            case -112:
                message = decode(463, 33, (char) 0).intern();
                break;
            case -111:
                message = decode(438, 25, (char) 9971).intern();
                state = (seed + 99) % 128;
                break;
            case -110:
                message = decode(404, 34, (char) 0).intern();
                break;
            case -109:
                message = decode(381, 23, (char) 0).intern();
                break;
            case -108:
                message = decode(325, 56, (char) 0).intern();
                state = (seed + 1) % 128;
                break;
            case -107:
                message = decode(294, 13, (char) 0).intern();
                break;
            case -133:
                message = decode(1192, 24, (char) 0).intern();
                state = (seed + 111) % 128;
                break;
            case -132:
                message = decode(1173, 19, (char) 31325).intern();
                break;
            case -131:
                message = decode(1358, 44, (char) 27001).intern();
                break;
            case -130:
                message = decode(1348, 10, (char) 0).intern();
                break;
            case -129:
                message = decode(1106, 25, (char) 12198).intern();
                break;
            case -128:
                message = decode(1073, 33, (char) 0).intern();
                break;
            case -603:
                message = decode(1326, 22, (char) 0).intern();
                break;
            case -602:
                message = decode(1299, 27, (char) 43165).intern();
                break;
            case -600:
                message = decode(1216, 31, (char) 0).intern();
                break;
            case -601:
                message = decode(1275, 24, (char) 27252).intern();
                state = (seed + 43) % 128;
                break;
            case -1300:
                message = decode(1424, 29, (char) 0).intern();
                break;
            case -3001:
                message = decode(1476, 22, (char) 0).intern();
                break;
            case -3000:
                message = decode(1453, 23, (char) 0).intern();
                break;
            case -604:
                message = decode(1247, 28, (char) 0).intern();
                break;
            case -100:
                message = decode(307, 18, (char) 0).intern();
                break;
            case -101:
                message = decode(7, 51, (char) 26717).intern();
                break;
            case -102:
                message = decode(58, 57, (char) 0).intern();
                break;
            case -103:
                message = decode(115, 68, (char) 0).intern();
                break;
            case -105:
                message = decode(231, 63, (char) 11333).intern();
                break;
            case -104:
                message = decode(183, 48, (char) 53938).intern();
                state = (seed + 93) % 128;
                break;

            default:
                // Codes without a case, such as -605 or -106, get this shared default text rather
                // than an error.
                message = decode(1498, 22, (char) 0).intern();
                state = (seed + 1) % 128;
        }
        // XOR plus twice the AND equals the plain sum, so this is (state + 37) % 128; for state
        // 10, 10 ^ 37 = 47 and 10 & 37 = 0, giving 47.
        seed = ((state ^ 0x25) + ((state & 0x25) << 1)) % 128;
        return message;
    }

    /**
     * At the call site T is inferred as RuntimeException, so any Throwable, checked ones included,
     * is thrown without a throws clause; the declared return type lets the caller write throw so
     * the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable x) throws T {
        throw ((T) x);
    }

}
