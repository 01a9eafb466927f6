/*
 * Wraps a native secure-element handle and reads its properties through the DeviceApi native
 * binding, implementing SessionState. Each getter passes the wrapped NativeHandle and a small
 * output array to one DeviceApi call, hands the returned status to StatusErrors.raise, and returns
 * the value the native side wrote into the array. Around those calls, every method rewrites the
 * shared static counters opCounter and opSeq with bitwise arithmetic reduced modulo 128, and
 * chooses a branch from the parity of the new value. Strings are rebuilt at run time by
 * decodeString, decodeText and decodeLabel from static tables set in the static initializers.
 * Checked throwables escape undeclared through sneakyThrow.
 */
package util.fingerprint2;

import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import util.a.y.session.KeyException;
import util.codec.StatusErrors;
import util.crypto6.DeviceApi;
import util.crypto6.SessionState;

public class SecureElementHandle implements SessionState {

    /**
     * charTable, charShift, useDirect and useForward configure decodeString; initCharTable sets
     * all four, so it must run before any string is decoded.
     */
    private static char[] charTable;
    private static int charShift;
    private static boolean useForward;
    private static boolean useDirect;
    /**
     * seedBytes is the byte table that decodeText walks, and initSeed fills it during class
     * initialization.
     */
    private static byte[] seedBytes = null;
    private static int seedIndex;
    /**
     * opCounter and opSeq are static, so every instance shares them, and nearly every method reads
     * one and writes the other; each new value is the old one plus a constant, reduced with % 128.
     */
    private static int opCounter;
    private static int opSeq;
    /**
     * This is the single native binding used by all calls, captured from DeviceApi.INSTANCE when
     * the class is initialized.
     */
    private static DeviceApi api;

    /**
     * NativeHandle holds the same native address as the pointer given to the constructor and is
     * the argument to every DeviceApi call.
     */
    private NativeHandle handle;

    static {
        // The order matters here: the seed table and the character table are set up first, then
        // the counters, and finally the binding is captured.
        initSeed();
        opCounter = 0;
        opSeq = 1;
        initCharTable();
        api = DeviceApi.INSTANCE;
        int counter = opCounter;
        // (a & b) + (a | b) always equals a + b, so this computes opCounter + 126 - 1; with
        // opCounter 0 it gives 125, and opSeq becomes 125.
        int next = (counter & 0x7e) + (counter | 0x7e) - 1;
        opSeq = next % 128;
        int parity = next % 2;
    }

    /**
     * The pointer's address is copied into a new NativeHandle, which makes the native value the
     * identity of this object.
     */
    public SecureElementHandle(Pointer ptr) {
        this.handle = new NativeHandle(ptr);
    }

    /**
     * Package-level accessor that NativeHandle.finalize uses to reach the shared binding.
     */
    static DeviceApi getApi() {
        int seq = opSeq;
        int low = seq & 5;
        // Because ~x is -x - 1, this reduces to (seq & 5) + (seq ^ 5 | seq & 5), which equals seq
        // + 5; with opSeq 125 it gives 130, so opCounter becomes 2, the value is even, and the
        // else branch returns api.
        int next = low - ~(seq ^ 5 | low) - 1;
        opCounter = next % 128;
        DeviceApi instance;
        if ((next % 2 != 0 ? 95 : 62) != 62) {
            instance = api;
            try {
                int fault = 0 / 0;
            } catch (Throwable t) {
                throw t;
            }
        } else {
            instance = api;
        }
        return instance;
    }

    // Decodes an obfuscated string from the bytes, codes or characters given, using the character table.
    private static String decodeString(int shift, int[] codes, String encodedChars, String encoded) {
        // encoded, when given, is turned into ISO-8859-1 bytes and becomes the input; encodedChars
        // supplies the character path and codes supplies the integer path.
        try {
            Object byteSource = encoded;
            Object charSource = encodedChars;
            int index = 0;
            if (encoded != null) {
                int next = opCounter + 55;
                opSeq = next % 128;
                if ((next % 2 == 0 ? 1 : 0) == 1) {
                    encoded.getBytes("ISO-8859-1");
                    try {
                        throw null;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                byteSource = encoded.getBytes("ISO-8859-1");
            }
            byte[] input = (byte[]) byteSource;
            char[] events = (char[]) (encodedChars != null ? encodedChars.toCharArray() : charSource);
            char[] lut = charTable;
            int rowStride = charShift;
            // In direct mode, the bytes are read from last to first, each byte plus shift indexes
            // the table, and charShift is subtracted from the entry found; initCharTable turns
            // this mode on.
            if (useDirect) {
                int length = input.length;
                char[] output = new char[length];
                for (; index < length; index++) {
                    output[index] = (char) (lut[input[length - 1 - index] + shift] - rowStride);
                }
                return new String(output);
            }
            // When direct mode is off, the integer codes are read in reverse, and shift is
            // subtracted before the table lookup.
            if (!useForward) {
                int length = codes.length;
                char[] output = new char[length];
                for (; index < length; index++) {
                    output[index] = (char) (lut[codes[length - 1 - index] - shift] - rowStride);
                }
                return new String(output);
            }
            // The forward path reverses encodedChars through the table in the same way, advancing
            // one index per character when opCounter + 111 is odd.
            int length = events.length;
            char[] output = new char[length];
            while (index < length) {
                int next = opCounter + 111;
                opSeq = next % 128;
                if (next % 2 == 0) {
                    output[index] = (char) (lut[events[length * 1 << index] % shift] / rowStride);
                    index += 23;
                    continue;
                }
                output[index] = (char) (lut[events[length - 1 - index] - shift] - rowStride);
                index++;
            }
            return new String(output);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Asks the native side, through readIds, for one int and returns it once the status is clear;
     * both parity branches make the same call.
     */
    @Override
    public int getVersion() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        // opCounter + 109 becomes opSeq; with opCounter 2 that is 111, so opSeq is 111.
        int next = opCounter + 110 - 1;
        opSeq = next % 128;
        int version;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            final int[] out = new int[1];
            int status = api.readIds(handle, out);
            StatusErrors.raise(status);
            version = out[0];
        } else {
            final int[] versionParam = new int[1];
            int status = api.readIds(handle, versionParam);
            StatusErrors.raise(status);
            version = versionParam[0];
        }
        return version;
    }

    @Override
    public byte getKeyType() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        int counter = opCounter;
        int low = counter & 0x1d;
        int doubled = (counter ^ 0x1d | low) << 1;
        int negated = -((counter | 0x1d) & ~low);
        int next = (doubled & negated) + (negated | doubled);
        opSeq = next % 128;
        int parity = next % 2;

        // readBlocks writes a single int selector that decides the byte returned below.
        final int[] out = new int[1];
        int status = api.readBlocks(handle, out);
        StatusErrors.raise(status);

        int type = out[0];
        // A selector of 1 maps to key type 1, and a selector of 2 maps to 2 or 3 depending on
        // parity; any other value raises an IdpRuntimeException whose message is decoded at run
        // time.
        if (type != 1) {
            if (type != 2) {
                throw new IdpRuntimeException(decodeString(127, null, null, "").intern());
            }
            int counter1 = opCounter;
            int step = counter1 + 81;
            opSeq = step % 128;
            // An odd value of opCounter + 81 gives 2 and an even one gives 3; for example,
            // opCounter 2 gives 83, which is odd, so the result is 2.
            int keyType = (step % 2 != 0 ? 1 : 0) != 1 ? 3 : 2;
            int low1 = counter1 & 0x67;
            int mixed = -(-(counter1 ^ 0x67 | low1));
            int next1 = (low1 & mixed) + (mixed | low1);
            opSeq = next1 % 128;
            if ((next1 % 2 == 0 ? 8 : 15) != 8) {
                return (byte) keyType;
            }
            try {
                throw null;
            } catch (Throwable t) {
                throw t;
            }
        }
        int counter1 = opCounter;
        int doubled1 = (counter1 ^ 0x6d | counter1 & 0x6d) << 1;
        int negated1 = -(~counter1 & 0x6d | counter1 & ~0x6d);
        int next1 = ((doubled1 | negated1) << 1) - (negated1 ^ doubled1);
        int seq = next1 % 128;
        opSeq = seq;
        int parity1 = next1 % 2;
        int low1 = seq & 0xf;
        int next2 = ((seq ^ 0xf | low1) << 1) - ((seq | 0xf) & ~low1);
        opCounter = next2 % 128;
        if ((next2 % 2 == 0 ? 1 : 0) != 0) {
            return 1;
        }
        try {
            throw null;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Reads a one-byte value through readData; both branches make the same call and differ only in
     * a local name.
     */
    @Override
    public byte getFlags() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        int counter = opCounter;
        // Since ((c | 6) << 1) - (c ^ 6) equals c + 6, this line yields opCounter + 5.
        int next = ((counter | 6) << 1) - (counter ^ 6) - 0 - 1;
        opSeq = next % 128;
        byte eg;
        if ((next % 2 == 0 ? 14 : 86) != 14) {
            final byte[] item0Param = new byte[1];
            int status = api.readData(handle, item0Param);
            StatusErrors.raise(status);
            eg = item0Param[0];
        } else {
            final byte[] eg1 = new byte[1];
            int status = api.readData(handle, eg1);
            StatusErrors.raise(status);
            eg = eg1[0];
        }

        int counter1 = opCounter;
        int low = counter1 & 0x31;
        int next1 = ((counter1 | 0x31) & ~low) + (low << 1);
        opSeq = next1 % 128;
        if ((next1 % 2 == 0 ? 63 : 77) != 63) {
            return eg;
        }
        try {
            throw null;
        } catch (Throwable t) {
            throw t;
        }
    }

    @Override
    public int getLength() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        int counter = opCounter;
        int xor = counter & ~0x31 | ~counter & 0x31;
        int carry = (counter & 0x31) << 1;
        // xor plus carry is the sum of c and 0x31 written as a bit split, and the outer expression
        // yields that sum again, so next is opCounter + 49.
        int next = ((xor | carry) << 1) - (carry ^ xor);
        opSeq = next % 128;
        int parity = next % 2;

        // fetchInts writes one int into out, and the status must be checked before that value is
        // trusted.
        final int[] out = new int[1];
        int status = api.fetchInts(handle, out);
        StatusErrors.raise(status);
        int count = out[0];

        int counter1 = opCounter;
        int next1 = (counter1 & 0x16) + (counter1 | 0x16) - 1;
        opSeq = next1 % 128;
        if ((next1 % 2 == 0 ? 6 : 93) != 6) {
            return count;
        }
        try {
            int fault = 84 / 0;
            return count;
        } catch (Throwable t) {
            throw t;
        }
    }

    @Override
    public byte[] getPayload() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        int counter = opCounter;
        int next = (counter & ~0x5b | ~counter & 0x5b) - ~-(-((counter & 0x5b) << 1)) - 1;
        opSeq = next % 128;
        int parity = next % 2;

        // The caller provides a fixed three-byte buffer that fetchBytes fills, and the buffer is
        // returned as it is after the status check.
        byte[] data = new byte[3];
        int status = api.fetchBytes(handle, data);
        StatusErrors.raise(status);

        int counter1 = opCounter;
        int xor = counter1 ^ 0x49;
        int next1 = ((counter1 & 0x49 | xor) << 1) - ~-xor - 1;
        opSeq = next1 % 128;
        int parity1 = next1 % 2;
        return data;
    }

    @Override
    public int getOffset() throws DeviceFingerprintException, PasswordManagerException, IdpStorageException, KeyException {
        int counter = opCounter;
        int low = counter & 0x1b;
        // (c & b) + (c | b) equals c + b, so next is opCounter + 27.
        int next = low + (counter ^ 0x1b | low);
        opSeq = next % 128;
        int parity = next % 2;

        // readChunk writes the offset value into the one-element array.
        final int[] out = new int[1];
        int status = api.readChunk(handle, out);
        StatusErrors.raise(status);
        int offset = out[0];

        int counter1 = opCounter;
        int next1 = (counter1 ^ 0x1b) + ((counter1 & 0x1b) << 1);
        opSeq = next1 % 128;
        int parity1 = next1 % 2;
        return offset;
    }

    /**
     * Reads a variable-length byte value from exchangeApdu in two steps, maps a KeyException into
     * IdpException 1010, and returns null for a single zero byte.
     */
    @Override
    public byte[] getDigest() throws IdpException {
        try {
            int seq = opSeq;
            int low = seq & 0x55;
            int next = low + (seq ^ 0x55 | low);
            opCounter = next % 128;
            byte[] signature;
            int[] outLen;
            int status;
            probe:
            {
                if ((next % 2 != 0 ? 69 : 7) != 7) {
                    signature = new byte[0];
                    outLen = new int[0];
                    status = api.exchangeApdu(handle, signature, outLen);
                    // Either status 53 (with an empty buffer) or status -102 (with a one-byte
                    // buffer) marks the short-buffer case; every other status skips the second
                    // call and goes straight to the check.
                    if ((status == 53 ? 3 : 19) == 19) {
                        break probe;
                    }
                } else {
                    signature = new byte[1];
                    outLen = new int[1];
                    status = api.exchangeApdu(handle, signature, outLen);
                    if ((status == -102 ? 1 : 0) == 0) {
                        break probe;
                    }
                }
                // The first call only reported the needed size; query again with a buffer of that size.
                int seq1 = opSeq;
                int next1 = (seq1 ^ 0x73) + ((seq1 & 0x73) << 1);
                opCounter = next1 % 128;
                int parity1 = next1 % 2;
                // The second call is made only when the reported length is positive, and then the
                // buffer is reallocated to exactly that length.
                if ((outLen[0] > 0 ? 63 : 97) == 63) {
                    int next2 = ((seq1 | 0x73) << 1) - (seq1 ^ 0x73);
                    opCounter = next2 % 128;
                    int parity2 = next2 % 2;
                    signature = new byte[outLen[0]];
                    status = api.exchangeApdu(handle, signature, outLen);
                    int seq2 = opSeq;
                    int doubled = (seq2 ^ 0x75 | seq2 & 0x75) << 1;
                    int negated = -(~seq2 & 0x75 | seq2 & ~0x75);
                    int next3 = (doubled ^ negated) + ((negated & doubled) << 1);
                    opCounter = next3 % 128;
                    int parity3 = next3 % 2;
                }
            }

            // failure is assigned only when StatusErrors.raise throws KeyException; every other
            // exception propagates through the outer catch.
            IdpException failure;
            checked:
            {
                int singleMarker;
                try {
                    StatusErrors.raise(status);
                    // A marker of 68 means exactly one byte was returned; any other length takes
                    // the 51 path and keeps the buffer unchanged.
                    singleMarker = outLen[0] == 1 ? 68 : 51;
                } catch (KeyException e) {
                    failure = e;
                    break checked;
                }
                if (singleMarker != 51) {
                    int counter = opCounter;
                    int next1 = (counter & ~0x3f | ~counter & 0x3f) + ((counter & 0x3f) << 1);
                    int seq1 = next1 % 128;
                    opSeq = seq1;
                    int parity1 = next1 % 2;
                    // When the single returned byte is zero, the result becomes null instead of a
                    // one-byte array, so for outLen {1} and signature {0} the caller receives
                    // null.
                    int nonZero = signature[0] == 0 ? 0 : 1;
                    if (nonZero != 1) {
                        int step = ((seq1 | 0x10) << 1) - (seq1 ^ 0x10);
                        int next2 = ((step | 0xffffffff) << 1) - ~step;
                        int counter2 = next2 % 128;
                        opCounter = counter2;
                        int parity2 = next2 % 2;
                        int low2 = counter2 & 0x61;
                        int mixed = counter2 ^ 0x61 | low2;
                        int next3 = (low2 & mixed) + (mixed | low2);
                        opSeq = next3 % 128;
                        int parity3 = next3 % 2;
                        signature = null;
                    }
                }
                int step = opSeq + 20;
                int next1 = (step & ~0) + (step | 0xffffffff);
                int counter = next1 % 128;
                opCounter = counter;
                int parity1 = next1 % 2;
                int low1 = counter & 0x2b;
                int high1 = counter | 0x2b;
                int next2 = (low1 & high1) + (high1 | low1);
                opSeq = next2 % 128;
                if ((next2 % 2 == 0 ? 36 : 89) != 89) {
                    try {
                        int fault = 20 / 0;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                return signature;
            }

            // The KeyException's subcode, along with a message fetched from it by reflection,
            // becomes part of the wrapping IdpException.
            int code = failure.getSubcode();
            String message;
            try {
                Class cls = KeyException.class;
                byte mask = (byte) 0;
                byte num = (byte) mask;
                // Any exception thrown inside the reflected call arrives wrapped, so its cause is
                // rethrown in place of the wrapper.
                message = (String) cls
                        .getMethod(decodeText(mask, num, (byte) num), (Class[]) null)
                        .invoke(failure, (Object[]) null);
            } catch (Throwable t) {
                Throwable r = t.getCause();
                if (r != null) {
                    throw r;
                }
                throw t;
            }
            Object[] args = new Object[0];
            throw new IdpException(1010, code, failure, message, args);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the single int written by queryStatus; both branches are identical.
     */
    @Override
    public int getCount() throws DeviceFingerprintException, PasswordManagerException, IdpStorageException, KeyException {
        int counter = opCounter;
        int xor = counter ^ 0x4b;
        int doubled = (counter & 0x4b | xor) << 1;
        int negated = -xor;
        int next = (doubled ^ negated) + ((doubled & negated) << 1);
        opSeq = next % 128;
        int index;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            final int[] out = new int[1];
            int status = api.queryStatus(handle, out);
            StatusErrors.raise(status);
            index = out[0];
        } else {
            final int[] out = new int[1];
            int status = api.queryStatus(handle, out);
            StatusErrors.raise(status);
            index = out[0];
        }
        return index;
    }

    /**
     * Asks getSlots for one int; the result is true only when that value is 1 and the parity check
     * picks readyValue.
     */
    @Override
    public boolean isReady() throws DeviceFingerprintException, PasswordManagerException, IdpStorageException, KeyException {
        int counter = opCounter;
        int low = counter & 0x2d;
        int mixed = -(-(counter ^ 0x2d | low));
        boolean readyValue = true;
        int next = (low ^ mixed) + ((mixed & low) << 1);
        opSeq = next % 128;
        int parity = next % 2;
        boolean ready = false;
        query:
        {
            int[] out;
            int status;
            // With even parity an empty array is passed and status 68 exits early; with odd parity
            // a one-element array is passed and status -127 exits early. Either early exit skips
            // raise and reaches the false return at the end.
            if ((parity == 0 ? 0 : 1) != 1) {
                out = new int[0];
                status = api.getSlots(handle, out);
                if ((status == 68 ? 1 : 98) != 98) {
                    break query;
                }
            } else {
                out = new int[1];
                status = api.getSlots(handle, out);
                if ((status == -127 ? 0 : 1) == 0) {
                    break query;
                }
            }
            // Any other status goes through raise before out[0] is read.
            StatusErrors.raise(status);
            if ((out[0] == 1 ? 0 : 1) != 0) {
                int seq = opSeq;
                int low1 = seq & 3;
                int next1 = ((seq | 3) & ~low1) + (low1 << 1);
                opCounter = next1 % 128;
                int parity1 = next1 % 2;
            } else {
                int counter1 = opCounter;
                int next1 = (counter1 ^ 0x17) + ((counter1 & 0x17) << 1);
                opSeq = next1 % 128;
                // An odd opCounter + 23 keeps readyValue, which is true; an even one forces false
                // even though the slot value is 1.
                ready = (next1 % 2 == 0 ? 1 : 0) == 1 ? false : readyValue;
            }
            int seq = opSeq;
            int next2 = (seq & 0x6e) + (seq | 0x6e);
            int next3 = (next2 & ~0) + (next2 | 0xffffffff);
            opCounter = next3 % 128;
            if ((next3 % 2 != 0 ? 29 : 23) == 23) {
                return ready;
            }
            try {
                throw null;
            } catch (Throwable t) {
                throw t;
            }
        }
        int counter1 = opCounter;
        int doubled = (counter1 ^ 0x5f | counter1 & 0x5f) << 1;
        int negated = -(~counter1 & 0x5f | counter1 & ~0x5f);
        int next1 = ((doubled | negated) << 1) - (negated ^ doubled);
        opSeq = next1 % 128;
        if ((next1 % 2 == 0 ? 3 : 93) != 3) {
            return false;
        }
        try {
            int fault = 69 / 0;
            return false;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Passes readRecords a buffer of 3 ints on one parity or 2 ints on the other, so callers can
     * receive arrays of different lengths.
     */
    @Override
    public int[] getIndexes() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        int seq = opSeq;
        int low = seq & 0x63;
        int next = ((seq ^ 0x63 | low) << 1) - ((seq | 0x63) & ~low);
        opCounter = next % 128;
        int marker = next % 2 != 0 ? 63 : 52;
        int[] outIndexes;
        int status;
        if (marker != 63) {
            outIndexes = new int[3];
            status = api.readRecords(handle, outIndexes);
        } else {
            outIndexes = new int[2];
            status = api.readRecords(handle, outIndexes);
        }

        // Both branches send the status through raise, so a failure is reported before any indexes
        // are returned.
        StatusErrors.raise(status);

        int counter = opCounter;
        int low1 = counter & 0x25;
        int mixed = -(-(counter ^ 0x25 | low1));
        int next1 = ((low1 | mixed) << 1) - (mixed ^ low1);
        opSeq = next1 % 128;
        if ((next1 % 2 != 0 ? 26 : 3) == 26) {
            return outIndexes;
        }
        try {
            throw null;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Reads one int through readKeys and returns it once raise has accepted the status.
     */
    @Override
    public int getStatus() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        int seq = opSeq;
        // This is opCounter's counterpart: the expression reduces to opSeq + 31.
        int next = (seq & ~0x1f | ~seq & 0x1f) - ~((seq & 0x1f) << 1) - 1;
        opCounter = next % 128;
        int state;
        if ((next % 2 != 0 ? 28 : 49) != 28) {
            final int[] out = new int[1];
            int status = api.readKeys(handle, out);
            StatusErrors.raise(status);
            state = out[0];
        } else {
            final int[] out = new int[0];
            int status = api.readKeys(handle, out);
            StatusErrors.raise(status);
            state = out[0];
        }

        int counter = opCounter;
        int doubled = (counter ^ 0x59 | counter & 0x59) << 1;
        int negated = -(~counter & 0x59 | counter & ~0x59);
        int next1 = (doubled ^ negated) + ((negated & doubled) << 1);
        opSeq = next1 % 128;
        int parity = next1 % 2;
        return state;
    }

    /**
     * Calls getInfo, which returns a native buffer pointer and its length; a status of 0 means
     * success.
     */
    @Override
    public byte[] getSalt() {
        try {
            PointerByReference outBufferRef = new PointerByReference();
            IntByReference outLenRef = new IntByReference();
            // The success flag also covers an empty result, so a nonzero status or a zero length
            // leaves salt null instead of throwing.
            boolean isOk = api.getInfo(handle, outBufferRef, outLenRef) == 0;
            byte[] salt = null;
            if (isOk) {
                int counter = opCounter;
                int low = counter & 9;
                int next = low - ~(counter ^ 9 | low) - 1;
                opSeq = next % 128;
                if ((next % 2 == 0 ? 1 : 0) != 0) {
                    outLenRef.getValue();
                    try {
                        throw null;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                // Only a positive length copies bytes out of native memory.
                if ((outLenRef.getValue() > 0 ? 12 : 30) == 12) {
                    Pointer ptr = outBufferRef.getValue();
                    int len = outLenRef.getValue();
                    try {
                        // The arguments are offset 0L and the reported length, passed to a
                        // reflective getByteArray(long, int) call on the returned pointer.
                        Object[] args = new Object[2];
                        args[1] = len;
                        args[0] = 0L;
                        salt = (byte[]) Class.forName("")
                                .getMethod("getByteArray", long.class, int.class).invoke(ptr, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int counter1 = opCounter;
                    int next1 = (counter1 ^ 0x2b) + ((counter1 & 0x2b) << 1);
                    opSeq = next1 % 128;
                    int parity1 = next1 % 2;
                }
            }

            int step = opSeq + 55 - 1;
            int next2 = (step & ~0) + (step | 0xffffffff);
            opCounter = next2 % 128;
            if ((next2 % 2 != 0 ? 32 : 58) != 32) {
                return salt;
            }
            try {
                int fault = 24 / 0;
                return salt;
            } catch (Throwable t) {
                throw t;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the NativeHandle, which is itself a JNA Pointer, for callers that need the raw
     * native reference.
     */
    public Pointer getPointer() {
        int seq = opSeq;
        int high = seq | 0x39;
        int doubled = high << 1;
        int negated = -(~(seq & 0x39) & high);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        opCounter = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            return handle;
        }
        try {
            throw null;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Sets the seed table and its start index; it runs from the static initializer before
     * decodeText can be used.
     */
    private static void initSeed() {
        seedBytes = new byte[]{};
        seedIndex = 50;
    }

    // Decodes an obfuscated name from the seed bytes.
    private static String decodeText(byte base, int start, byte size) {
        byte[] lut = seedBytes;
        // The input bytes set the layout: byteIdx = 4 - start*4, the first output byte = 103 -
        // base*2, and the length = 10 - size*4, so a size of 1 produces 6 bytes.
        int byteIdx = 4 - start * 4;
        int offset = 103 - base * 2;
        int itemCount = 10 - size * 4;
        byte[] output = new byte[itemCount];
        int last = itemCount - 1;
        int i;
        if (lut == null) {
            int nextIdx = byteIdx;
            nextIdx++;
            offset = offset + -byteIdx - 7;
            byteIdx = nextIdx;
            i = 0;
        } else {
            i = 0;
        }
        // Each next byte is the previous one minus the current table byte minus 7, so the output
        // is a running difference over seedBytes.
        while (true) {
            output[i] = (byte) offset;
            if (i == last) {
                return new String(output, 0);
            }
            i++;
            byte b = lut[byteIdx];
            byteIdx++;
            offset = offset + -b - 7;
        }
    }

    /**
     * Sets both useDirect and useForward to true, which makes decodeString take the reversed-byte
     * lookup path.
     */
    static void initCharTable() {
        charTable = new char[]{};
        charShift = 146;
        useDirect = true;
        useForward = true;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At run time the cast to T is erased, so any Throwable, checked or not, is thrown without
        // a throws clause; the RuntimeException return type lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }

    /**
     * A JNA Pointer fixed to the native address of the wrapped pointer; it also serves as a
     * KeyHandle and hands the address to the native side when it is finalized.
     */
    public static class NativeHandle extends Pointer implements util.crypto6.KeyHandle {

        private static byte[] seedBytes = null;
        private static int seedIndex;
        private static int opCounter;
        private static int opSeq;

        static {
            initSeed();
            opCounter = 0;
            opSeq = 1;
        }

        /**
         * Only the numeric address is taken from o, so this object and o refer to the same native
         * memory.
         */
        public NativeHandle(Pointer o) {
            super(Pointer.nativeValue(o));
        }

        /** The native address, as the key handle. */
        @Override
        public int getHandle() {
            return (int) Pointer.nativeValue(this);
        }

        /**
         * Passes itself to the binding's getVersion call and checks the status; an IdpException is
         * swallowed and any other throwable is rethrown after super.finalize runs.
         */
        @Override
        public void finalize() {
            int seq = opSeq;
            int low = seq & 0x4b;
            int next = low - ~(seq ^ 0x4b | low) - 1;
            opCounter = next % 128;
            int odd = next % 2 != 0 ? 1 : 0;
            boolean probe = false;
            try {
                if (odd != 1) {
                    StatusErrors.raise(SecureElementHandle.getApi().getVersion(this));
                } else {
                    StatusErrors.raise(SecureElementHandle.getApi().getVersion(this));
                    probe = true;
                }
            } catch (IdpException e) {
                // a failed native release is ignored
            } catch (Throwable e) {
                // Object.finalize still runs before the unexpected throwable propagates, which
                // keeps the superclass cleanup in place.
                try {
                    super.finalize();
                } catch (Throwable ignored) {
                    // ignored
                }
                throw e;
            }
            // On the odd-parity path, a reflective call follows super.finalize, and any throwable
            // from either step is dropped.
            if (probe) {
                try {
                    super.finalize();
                    try {
                        Class<Object> var = Object.class;
                        byte b = (byte) 0;
                        byte c = (byte) b;
                        ((Integer) var.getMethod(decodeLabel(b, c, (byte) c), (Class[]) null)
                                .invoke(null, (Object[]) null)).intValue();
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                } catch (Throwable t) {
                    // ignored
                }
            } else {
                try {
                    super.finalize();
                } catch (Throwable t) {
                    // ignored
                }
            }

            int counter = opCounter;
            int doubled = (counter ^ 0x4d | counter & 0x4d) << 1;
            int negated = -(~counter & 0x4d | counter & ~0x4d);
            int next1 = ((doubled | negated) << 1) - (negated ^ doubled);
            opSeq = next1 % 128;
            if ((next1 % 2 == 0 ? 65 : 89) != 65) {
                return;
            }
            try {
                int fault = 5 / 0;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }

        /**
         * NativeHandle keeps its own seed table and counters, separate from those of the outer
         * class.
         */
        private static void initSeed() {
            seedBytes = new byte[]{};
            seedIndex = 8;
        }

        // Decodes an obfuscated method name from the seed bytes.
        private static String decodeLabel(int mode, short config, short flags) {
            // The first byte is 104 - flags*2, the table position starts at 3 - mode*3, and the
            // length is config*3 + 8, so a config of 1 produces 11 bytes.
            int off = 104 - flags * 2;
            int start = 3 - mode * 3;
            byte[] lut = seedBytes;
            int size = config * 3 + 8;
            byte[] decoded = new byte[size];
            int position = -1;
            int flush = size - 1;
            if (lut == null) {
                off = start + off + 3;
            }
            while (true) {
                position++;
                start++;
                decoded[position] = (byte) off;
                if (position == flush) {
                    return new String(decoded, 0);
                }
                // Each next byte is the previous one plus the table byte at the pre-incremented
                // position plus 3, so it reads lut[start + 1] onward.
                off = off + lut[start] + 3;
            }
        }
    }

}
