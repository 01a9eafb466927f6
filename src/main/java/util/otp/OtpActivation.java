/*
 * Activates a one-time-password token. authenticate checks the code and index, reads a
 * provisioning result from keyStore and checks its type, and may require the vault to verify the
 * activation feature. It stops if a debugger is attached, then writes the result, the token type,
 * any parameters and the code into config, calling finish on the result whether the writes succeed
 * or throw. The static cursor and offset are a counter shared by every call, and its parity picks
 * branches in decode and authenticate. decode and decodeLiteral build message and method-name
 * strings at run time, and sneakyThrow lets any throwable escape unchanged.
 */
package util.otp;

import com.welrotec.idp.mobile.core.ActivationException;
import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.otp.provisioning.IdpProvisioningException;
import com.welrotec.idp.mobile.otp.provisioning.b;

import util.activation.Feature;
import util.auth2.AuthManager;
import util.codec.ArrayCodec;
import util.crypto6.CryptoSession;
import util.crypto6.KeyType;
import util.mode.Mode;
import util.provisioning.ProvisionResult;
import util.provisioning.ResultStep;
import util.a.y.session.KeyException;
import util.a.y.session.PasswordVault;
import util.sdk.core.state.SessionStateException;

public class OtpActivation extends AuthManager {
    private Mode.Type mode = Mode.Type.STANDARD;
    /**
     * Type byte the provisioning result must carry; in EXTENDED mode it is widened to 0x02 | 0x40
     * = 0x42 before being saved.
     */
    private byte expectedType = 0x02;
    private int version = 0x01;
    private static byte[] keyBytes = null;
    private static int keySeed;
    /**
     * cursor and offset are static, so every instance and call advances the same counter; each
     * update takes a sum modulo 128, keeping both in 0..127.
     */
    private static int cursor;
    private static int offset;
    private static char[] charTable;
    private static int xorKey;
    private static boolean useReverse;
    private static boolean useXor;
    static {
        // Runs first in the static block, so keyBytes and keySeed are set before the decode tables
        // and flags.
        initGen();
        cursor = 0x00;
        offset = 0x01;
        charTable = new char[]{};
        xorKey = 0xa6;
        useReverse = true;
        useXor = true;
    }

    public OtpActivation(ResultStep resultStep, CryptoSession session, Mode.Type mode) {
        super(resultStep, session);
        ArrayCodec.requireNonNullAll(mode);
        // The constructor always overwrites the STANDARD default, so the field's initial value
        // only matters before this line runs.
        this.mode = mode;
    }

    // Decodes an obfuscated string through the static character table.
    private static String decode(int shift, int[] codes, String chars, String bytes) {
        try {
            int step = offset + 0x53;
            // The parity of offset + 0x53 chooses the path: with offset 1, step is 84, cursor
            // becomes 84 and parity is 0, so the table lookup runs; an odd parity reaches throw
            // null.
            cursor = step % 0x80;
            int parity = step % 0x02;
            String byteSource = bytes;
            String charSource = chars;
            if (parity == 0) {
                byte[] byteData;
                char[] charData;
                int pos;
                byteData = byteSource == null ? null : byteSource.getBytes("");
                charData = charSource == null ? null : charSource.toCharArray();
                char[] table = charTable;
                int key = xorKey;
                // useReverse is only assigned true in the static block, so an even parity always
                // takes this branch.
                if (useReverse) {
                    step = offset + 21;
                    cursor = step % 128;
                    parity = step % 2;
                    int length = byteData.length;
                    charData = new char[length];
                    pos = 0;
                    while (true) {
                        if (pos < length) {
                            // Reads the bytes back to front: for length 3, pos 0 reads
                            // byteData[2]. Each byte plus shift indexes the table, and xorKey is
                            // subtracted from the entry.
                            charData[pos] = ((char) (table[byteData[length - 1 - pos] + shift] - key));
                            ++pos;
                            continue;
                        }
                        break;
                    }

                    return new String(charData);
                }

                if (useXor) {
                    step = offset + 87;
                    cursor = step % 128;
                    parity = step % 2;
                    int length = charData.length;
                    char[] result = new char[length];
                    int at = 0;
                    while (true) {
                        if (!(at < length)) {
                            return new String(result);
                        }

                        step = cursor + 57;
                        offset = step % 128;
                        if (step % 2 == 0) {
                            result[at] = ((char) (table[charData[length / 1 >> at] % shift] >>> key));
                            at += 0x79;
                            continue;
                        }

                        result[at] = ((char) (table[charData[length - 1 - at] - shift] - key));
                        ++at;
                    }
                }

                int length = codes.length;
                char[] result = new char[length];
                int at = 0;
                while (true) {
                    if (at >= length) {
                        break;
                    }

                    result[at] = ((char) (table[codes[length - 1 - at] - shift] - key));
                    ++at;
                }

                return new String(result);
            }

            throw null;
        } catch (Throwable thrown) {
            // Any failure, including the NullPointerException from throw null, leaves through
            // sneakyThrow with its original type.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void authenticate(String code, int index) throws IdpNetworkException, IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        try {
            int step = offset + 5;
            cursor = step % 128;
            // With offset 1, step is 6, which is even, so branch is 58 and the two direct
            // requireNonNullAll calls run.
            int branch = step % 2 != 0 ? 52 : 58;
            if (branch == 52) {
                Object[] args = new Object[1];
                args[1] = code;
                ArrayCodec.requireNonNullAll(args);
                args = new Object[1];
                args[1] = index;
                ArrayCodec.requireNonNullAll(args);
            } else {
                ArrayCodec.requireNonNullAll(code);
                ArrayCodec.requireNonNullAll(index);
            }
            // index must be strictly below the bound from b.g.a(); an equal or larger value raises
            // IllegalArgumentException before keyStore is touched.
            if (index >= b.g.a()) {
                throw new IllegalArgumentException(OtpActivation.decode(127, null, null, "").intern());
            }

            ProvisionResult result = null;
            try {
                result = keyStore.getResult();
                step = offset + 109 - 1 - 0 - 1;
                cursor = step % 128;
            } catch (IdpProvisioningException e) {
                // the result stays unset
            }

            // Only a result whose type equals expectedType is accepted; any other type raises
            // IllegalStateException before config is changed.
            if (result.getType() != expectedType) {
                throw new IllegalStateException(OtpActivation.decode(127, null, null, "").intern());
            }

            // Activation is required only when the result asks for it; both parity branches throw
            // ActivationException if the vault does not verify Feature.ACTIVATION.
            if (result.requiresActivation()) {
                step = offset + 0x35;
                cursor = step % 128;
                if (step % 2 != 0) {
                    boolean enabled = PasswordVault.getStorage().verify(Feature.ACTIVATION);
                    try {
                        Class<Object> type = Object.class;
                        byte zero = (byte) 0;
                        ((Integer) type.getMethod(OtpActivation.decodeLiteral(zero, zero, (byte) (zero - 1)), null).invoke(null, null)).intValue();
                    } catch (Throwable error) {
                        // Method.invoke wraps the target's exception, so the cause is unwrapped
                        // and thrown so that the original exception propagates.
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    if (!enabled) {
                        throw new ActivationException(OtpActivation.decode(127, null, null, "").intern());
                    }
                } else if (!PasswordVault.getStorage().verify(Feature.ACTIVATION)) {
                    throw new ActivationException(OtpActivation.decode(127, null, null, "").intern());
                }
            }

            try {
                // The debugger check comes before applyTo, so nothing is written to config while a
                // debugger is attached.
                if (PasswordVault.getDataHolder().isDebuggerAttached()) {
                    throw new SessionStateException(OtpActivation.decode(127, null, null, "").intern());
                }
                result.applyTo(config);
                byte tokenType = expectedType;
                if (mode == Mode.Type.EXTENDED) {
                    step = cursor + 0x53;
                    offset = step % 128;
                    if (tokenType == 2) {
                        step = offset + 0x1f;
                        cursor = step % 128;
                        // EXTENDED mode demands a result size of exactly 0x40 (64); after that,
                        // the type byte becomes 2 | 64 = 66 (0x42).
                        if (result.getSize() != 0x40) {
                            throw new IllegalStateException(OtpActivation.decode(127, null, null, "").intern());
                        }
                        tokenType = (byte) (tokenType | 0x40);
                        step = cursor + 0x37;
                        offset = step % 128;
                    } else {
                        throw new IllegalStateException(OtpActivation.decode(127, null, null, "").intern());
                    }
                }

                // The saved type byte is 0x02 in STANDARD mode and 0x42 in EXTENDED mode.
                config.save(KeyType.TOKEN_TYPE, AuthManager.encodeByte(tokenType));

                if (result.hasParameters()) {
                    step = offset + 0x59;
                    cursor = step % 128;
                    config.setParameters(result.getPrimaryParameter(), result.getSecondaryParameter());
                    step = cursor + 0x43;
                    offset = step % 128;
                }

                // The code is stored last, after every check and write above has succeeded.
                config.setCode(code);
                step = offset + 7;
                cursor = step % 128;
            } catch (Throwable failure) {
                // Failure path: finish is called on the result before the same throwable is
                // rethrown, matching the finish call on the success path.
                result.finish();
                step = cursor + 0x51;
                offset = step % 128;
                throw failure;
            }

            result.finish();
            step = offset + 0x5b;
            cursor = step % 128;
            step = offset + 0xb;
            cursor = step % 128;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the byte data that decodeLiteral reads and the seed value; it is called once from the
     * static initializer.
     */
    private static void initGen() {
        keyBytes = new byte[]{};
        keySeed = 87;
    }

    private static String decodeLiteral(short sizeStep, short shift, int count) {
        int pos = count + 4;
        // With the call from authenticate (0, 0, -1), len is 8, state starts at 104 and pos starts
        // at 3.
        int len = 8 - sizeStep * 2;
        int state = 104 - shift * 4;
        byte[] data = keyBytes;
        byte[] out = new byte[len];
        int last = len - 1;
        int i;
        if (data == null) {
            i = 0;
            state = last + state + 3;
        } else {
            i = 0;
        }
        while (true) {
            // Each output byte is the running state: the first is the initial state, and each
            // later one adds data[pos] + 3. pos is advanced before it is read, so the first read
            // is data[count + 5].
            out[i] = (byte) state;
            pos += 1;
            if (i == last) break;
            i += 1;
            state = state + data[pos] + 3;
        }
        // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to the char with
        // its unsigned value.
        return new String(out, 0);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so checked exceptions pass without being declared; callers
        // write throw sneakyThrow(x) because the method never returns normally.
        throw (T) thrown;
    }

}
