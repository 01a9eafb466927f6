/*
 * Produces time-based one-time passwords for an OtpProvider caller by turning the current clock
 * reading into time-step bytes and running them through CipherOps with a secure-element handle and
 * a native key handle taken from a key store access object. The constructor stores those handles,
 * the cipher parameters and the clock, then clears the expiry. generateOtp checks for a debugger,
 * requires PIN authentication, validates the credentials against the configured check mode, builds
 * the input bytes with generateBytes and wipes them afterwards. generateBytes also records when
 * the current step ends, which getRemainingSeconds reads, so before any OTP is generated there is
 * no finite expiry to report.
 */
package util.keystore;

import com.welrotec.idp.mobile.authentication.AuthCallback;
import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import util.auth.AuthenticationContext;
import util.cipher2.CipherOps;
import util.codec.ArrayCodec;
import util.codec.Clock;
import util.codec.DecodedString;
import util.crypto.TimeConstants;
import util.fingerprint2.SecureElementHandle.NativeHandle;
import util.fingerprint2.SecureElementHandle;
import util.otp.OtpProvider;
import util.a.y.error.VaultException;
import util.sdk.core.errors.FormattedException;
import util.a.y.session.KeyException;
import util.a.y.session.KeyMaterial;
import util.a.y.session.PasswordVault;
import util.crypto6.SessionState;
import util.timing.TimeUtils;
import util.secure.Buffer2;
import util.codec4.ByteCodec;

/**
 * The static counter and cursor fields are shared by every instance and rewritten by most methods
 * through small additions taken modulo 128; per-instance state is the expiry plus four references
 * fixed by the constructor.
 */
public class TimedOtpGenerator implements OtpProvider {

    private static byte[] stringBytes = null;
    private static int seed;
    private static int counter;
    private static int cursor;
    private static long mixer;
    private static char[] charTable;
    /**
     * End of the current time step in seconds, as computed by TimeUtils.roundToStep;
     * Long.MAX_VALUE means no OTP has been generated since construction.
     */
    private long expiresAt;
    private CipherParams config;
    private SecureElementHandle credentials;
    private NativeHandle keyStore;
    private Clock clock;

    static {
        initConstants();
        counter = 0;
        cursor = 1;
        mixer = 4692363358402729677L;
        charTable = new char[]{};
    }

    /**
     * Both handles are read once from keyStoreAccess and cast, so an implementation returning
     * other types fails here with a ClassCastException; keyStoreAccess and params are null-checked
     * through ArrayCodec, but clock is not.
     */
    public TimedOtpGenerator(KeyStoreAccess keyStoreAccess, CipherParams params, Clock clock) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        ArrayCodec.requireNonNull(keyStoreAccess);
        ArrayCodec.requireNonNull(params);
        this.config = params;
        this.credentials = (SecureElementHandle) keyStoreAccess.getConfig();
        this.keyStore = (NativeHandle) keyStoreAccess.getKey();
        this.clock = clock;
        // Comes last so expiresAt starts at Long.MAX_VALUE. With fresh static state (counter 0) it
        // sets cursor to 117 and counter to 10 (138 modulo 128) and returns normally.
        this.resetExpiry();
    }

    private byte[] generateBytes(TimeConstants.Digest digest, int rounds, long offset) {
        int start = cursor;
        // Equals cursor plus 79, since (a | b) shifted left once minus (a ^ b) is a + b.
        int step = ((start | 0x4f) << 1) - (start ^ 0x4f);
        counter = step % 128;
        // On the even branch the clock's milliseconds become whole seconds by dividing by 1000.
        long seconds = step % 2 == 0 ? this.clock.getTime() / 1000L : this.clock.getTime() % 1000L;
        byte[] result = TimeUtils.quotientBytes(seconds, digest, rounds, offset);
        // Computed from the same seconds, digest, rounds and offset as the input bytes, so
        // getRemainingSeconds measures against the step those bytes were built from.
        this.expiresAt = TimeUtils.roundToStep(seconds, digest, rounds, offset);
        int current = counter;
        // This line adds 58 and the next subtracts 1, so cursor ends as counter plus 57 modulo
        // 128.
        int mixed = (current ^ 0x3a) + ((current & 0x3a) << 1);
        int next = (mixed & ~0) + (mixed | 0xffffffff);
        cursor = next % 128;
        return result;
    }

    private void resetExpiry() {
        int start = counter;
        // Works out to counter plus 117.
        int step = ((start | 0x76) << 1) - (start ^ 0x76) - 1;
        int next = step % 128;
        cursor = next;
        int branch = step % 2 == 0 ? 15 : 55;
        this.expiresAt = Long.MAX_VALUE;
        if (branch == 55) {
            // Equals next plus 21, the sum of its AND and OR with 0x15.
            int followUp = (next & 0x15) - ~-(-(next | 0x15)) - 1;
            counter = followUp % 128;
            if (followUp % 2 != 0) {
                // Deliberately fails with an ArithmeticException on this parity.
                int trap = 68 / 0;
                return;
            }
            return;
        }
        throw null;
    }

    /**
     * Accepts the session version only if it meets the mode's minimum: 20 for SHA1, 32 for SHA256
     * (where exactly 240 is accepted outright), 64 for SHA512; a version below the minimum, or any
     * other mode, raises IllegalStateException. Example: SHA256 with version 24 fails, with 32
     * passes.
     */
    private static void validateLength(SessionState session, TimeConstants.CheckMode mode) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        int start = cursor;
        int low = start & 0x55;
        // Equals cursor plus 85: the XOR part plus twice the shared bits.
        int step = ((start | 0x55) & ~low) - ~(low << 1) - 1;
        counter = step % 128;
        int version = session.getVersion();
        switch (mode) {
            case SHA1:
                if (version < 20) {
                    throw new IllegalStateException(decodeString(298, 23, '\0').intern());
                }
                break;
            case SHA256: {
                if (version == 240) {
                    break;
                }
                int current = cursor;
                int common = current & 0x37;
                int merged = current ^ 0x37 | common;
                // Equals cursor plus 55.
                int next = ((common | merged) << 1) - (merged ^ common);
                counter = next % 128;
                if (version < 32) {
                    throw new IllegalStateException(decodeString(298, 23, '\0').intern());
                }
                break;
            }
            case SHA512:
                if (version < 64) {
                    throw new IllegalStateException(decodeString(298, 23, '\0').intern());
                }
                break;
            default:
                throw new IllegalStateException(decodeString(321, 22, '\0').intern());
        }
        int end = counter + 34 - 1;
        cursor = end % 128;
    }

    // Decodes a string from the static character table.
    private static String decodeString(int offset, int length, char key) {
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            int step = cursor + 9;
            counter = step % 128;
            if (step % 2 != 0) {
                chars[index] = (char) (int) (charTable[offset % index] / (index & mixer) + key);
                index += 83;
                continue;
            }
            chars[index] = (char) (int) (charTable[offset + index] ^ index * mixer ^ key);
            index++;
        }
        String result = new String(chars);
        int end = counter + 83;
        cursor = end % 128;
        if (end % 2 != 0) {
            return result;
        }
        throw null;
    }

    @Override
    public int getRemainingSeconds() {
        // Equals counter plus 51 before the modulo.
        int start = counter + 52 - 1;
        cursor = start % 128;
        // The debugger check comes before any expiry arithmetic, so a debugged process gets
        // FormattedException even before an OTP exists.
        if (PasswordVault.getDataHolder().isDebuggerAttached()) {
            throw new FormattedException(decodeString(0, 17, '\0').intern());
        }
        long expiry = this.expiresAt;
        int remaining;
        if (expiry == Long.MAX_VALUE) {
            int step = cursor + 126 - 1;
            int next = step % 128;
            counter = next;
            if (step % 2 != 0) {
                throw null;
            }
            remaining = Integer.MAX_VALUE;
            int common = next & 0x69;
            // Equals next plus 105.
            int mixed = ((next ^ 0x69 | common) << 1) - ((next | 0x69) & ~common);
            cursor = mixed % 128;
        } else {
            // Seconds left in the step, using the clock's milliseconds divided by 1000; for
            // expiresAt 1000 and a clock of 995500 ms this gives 1000 − 995 = 5, and it turns
            // negative once the step has passed without a new OTP.
            remaining = (int) (expiry - this.clock.getTime() / 1000L);
            int current = counter;
            int step = ((current | 8) << 1) - (current ^ 8) - 1;
            cursor = step % 128;
        }
        int end = counter + 55;
        cursor = end % 128;
        if (end % 2 != 0) {
            return remaining;
        }
        throw null;
    }

    @Override
    public Buffer2 generateOtp(AuthCallback authentication) throws IdpException {
        int start = counter;
        int common = start & 0x29;
        int merged = start ^ 0x29 | common;
        // Equals counter plus 41, the sum of its AND and OR with 0x29; only odd sums reach the OTP
        // path below.
        int step = (common & merged) + (merged | common);
        cursor = step % 128;
        int parity = step % 2;
        byte[] otpInput = null;
        if (parity != 0) {
            if (PasswordVault.getDataHolder().isDebuggerAttached()) {
                String msg = decodeString(0, 17, '\0').intern();
                throw new FormattedException(msg, new Object[0]);
            }
            ArrayCodec.requireNonNull(authentication);
            // Authentication must be non-null and satisfy ByteCodec's PIN requirement against the
            // stored credentials before any key is used.
            ByteCodec.requirePinAuth(authentication, this.credentials);
            DecodedString otp;
            try {
                TimeConstants.CheckMode mode = this.config.getSecondaryMode();
                TimeUtils.validateState(this.credentials, mode);
                // Both checks run before generateBytes, so a rejected configuration creates no
                // input bytes and leaves expiresAt unchanged.
                validateLength(this.credentials, mode);
                otpInput = this.generateBytes(this.config.getOutputMode(), this.config.getKeyIterations(), this.config.getOffset());
                // Casting to AuthenticationContext means an AuthCallback of another type fails
                // with ClassCastException.
                byte[] otpBytes = CipherOps.transform(this.credentials, this.keyStore, (AuthenticationContext) authentication, mode.getCode(), this.config.getBlockSize(), otpInput);
                otp = new DecodedString(otpBytes, false);
            } catch (VaultException e) {
                String msg;
                try {
                    // The message comes from a no-argument VaultException method looked up
                    // reflectively under a name from decodeBytes; if the lookup or call fails, the
                    // wrapped cause, when present, is rethrown unchecked, otherwise the failure
                    // itself.
                    msg = (String) VaultException.class.getMethod(decodeBytes(0, 0, 0), new Class[]{}).invoke(e, new Object[0]);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw rethrow(cause);
                    }
                    throw rethrow(failure);
                }
                // Keeps the original VaultException as the cause.
                throw new IdpRuntimeException(e, msg, new Object[0]);
            } finally {
                // Runs on success and failure alike; otpInput is still null if a step before
                // generateBytes threw, and KeyMaterial.release() runs in both cases.
                ArrayCodec.scrambleBytes(otpInput);
                KeyMaterial.release();
            }
            // The steps below add 91, then 13, then 89 modulo 128 to the shared fields; the OTP is
            // returned only when the last sum is even.
            int current = cursor;
            int low = current & 0x5b;
            int high = current ^ 0x5b | low;
            int mixed = (low & high) + (high | low);
            int next = mixed % 128;
            counter = next;
            int flipped = next & ~0xd | ~next & 0xd;
            int carry = -(-((next & 0xd) << 1));
            int sum = (flipped & carry) + (carry | flipped);
            int following = sum % 128;
            cursor = following;
            int masked = following & 0x59;
            int end = masked - ~-(-(following ^ 0x59 | masked)) - 1;
            counter = end % 128;
            if (end % 2 == 0) {
                return otp;
            }
            throw null;
        }
        PasswordVault.getDataHolder().isDebuggerAttached();
        throw null;
    }

    private static void initConstants() {
        stringBytes = new byte[]{};
        seed = 44;
    }

    // Decodes a string from the static byte table.
    private static String decodeBytes(int offsetSeed, int lengthSeed, int valueSeed) {
        int index = 3 - offsetSeed * 3;
        int value = 103 - valueSeed * 3;
        int length = 10 - lengthSeed * 3;
        byte[] table = stringBytes;
        byte[] bytes = new byte[length];
        int position;
        if (table == null) {
            position = 0;
            value = value + length - 7;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            bytes[position] = (byte) value;
            index++;
            if (next == length) {
                return new String(bytes, 0);
            }
            byte delta = table[index];
            position = next;
            value = value + delta - 7;
        }
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged whether checked or not;
        // the RuntimeException return type lets callers write throw rethrow(x) so the compiler
        // treats the path as ending.
        throw (T) thrown;
    }
}
