/*
 * Builds and checks a three-byte device fingerprint code. Either constructor stores a
 * FingerprintConfig and calls initialize2, which collects device data once through the inherited
 * collector and keeps it in fingerprintData. getEncoded turns that data into two cached bytes, and
 * getFingerprint2 puts a flags byte from FingerprintFlags in front of them. The byte-array
 * constructor rebuilds the configuration from such a code and, when asked, recomputes the two
 * bytes and rejects a mismatch. Exception messages come from decodeString, and the static counter
 * and cursor are advanced throughout.
 */
package util.fingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;

import java.io.IOException;
import java.util.Arrays;

import util.codec.ArrayCodec;
import util.codec3.DataCodec;
import util.config.FingerprintConfig;
import util.devicefingerprint.DeviceFingerprintCollector;
import util.a.y.session.PasswordVault;

public class FingerprintCode extends DeviceFingerprintCollector
{
    /**
     * Byte table read by buildName; initTables sets it to an empty array.
     */
    private static byte[] table;
    
    static {
        // initTables runs before these assignments, and because the static field declarations
        // below have no initializers, the values set here and in initTables are the ones the
        // fields keep.
        initTables();
        FingerprintCode.counter = 0;
        FingerprintCode.cursor = 1;
        FingerprintCode.offset = 73;
    }
    
    private static int magic;
    // counter and cursor only steer which of two equivalent branches runs
    private static int counter;
    private static int cursor;
    /**
     * Amount subtracted from, or shifted out of, each char in decodeString; fixed at 73 by the
     * static block.
     */
    private static int offset;
    
    /**
     * Cache for getEncoded; stays null until first computed, so it is filled only after
     * initialize2 has set fingerprintData.
     */
    private byte[] encoded;
    private FingerprintConfig source;
    
    public FingerprintCode(final FingerprintConfig source) throws DeviceFingerprintException {
        this.encoded = null;
        // A null configuration is rejected before any device data is collected.
        if (source == null) {
            throw new IllegalArgumentException(decodeString(23, 6, 169, false, "").intern());
        }
        this.source = source;
        try {
            this.initialize2();
        }
        catch (final IOException e) {
            // Only IOException is wrapped here, with code 3100; a DeviceFingerprintException from
            // initialize2 passes through unchanged.
            throw new DeviceFingerprintException(3100, e, decodeString(37, 27, 167, true, "").intern());
        }
    }
    
    // Two bytes derived from the fingerprint data, or zeros when the configuration has none; computed once.
    private byte[] getEncoded() {
        int step = FingerprintCode.counter + 0x48 - 1;
        FingerprintCode.cursor = step % 128;
        computed: {
            if (step % 2 == 0) {
                final byte[] current = this.encoded;
                try {
                    ((Integer) Object.class.getMethod(buildName((byte) 0, (byte) 0, (byte) 0), (Class<?>[]) null)
                            .invoke(null, (Object[]) null)).intValue();
                }
                catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    throw rethrow(cause != null ? cause : e);
                }
                // A cached value is returned as is, so the bytes are derived at most once per
                // object.
                if (current != null) {
                    break computed;
                }
            }
            else if (this.encoded != null) {
                break computed;
            }
            step = FingerprintCode.cursor + 3;
            FingerprintCode.counter = step % 128;
            zeroed: {
                if (step % 2 == 0) {
                    if (!this.source.isDeviceCheckEnabled()) {
                        break zeroed;
                    }
                }
                else {
                    final boolean enabled = this.source.isDeviceCheckEnabled();
                    final int trap = 67 / 0;
                    if (!enabled) {
                        break zeroed;
                    }
                }
                // Reached only with device checking enabled; this depends on fingerprintData,
                // which initialize2 has already filled because both constructors call it first.
                this.encoded = DataCodec.unwrap(this.fingerprintData, 2);
                step = FingerprintCode.cursor + 0xB;
                FingerprintCode.counter = step % 128;
                break computed;
            }
            // With device checking off the result is two zero bytes, and this pair is cached like
            // any other result.
            this.encoded = new byte[2];
            step = FingerprintCode.cursor + 0x55;
            FingerprintCode.counter = step % 128;
        }
        final byte[] result = this.encoded;
        step = FingerprintCode.cursor + 0x49;
        FingerprintCode.counter = step % 128;
        return result;
    }
    
    // Shifts each char, rotates the result left by rotation and optionally reverses it.
    private static String decodeString(final int length, final int rotation, final int shift, final boolean reverse, final String s) {
        char[] input = null;
        if (s != null) {
            int step = FingerprintCode.counter + 7;
            FingerprintCode.cursor = step % 128;
            input = s.toCharArray();
            step = FingerprintCode.cursor + 21;
            FingerprintCode.counter = step % 128;
        }
        // Each char becomes input char plus shift minus offset; for example, with shift 169 and
        // offset 73 every char c becomes c + 96.
        char[] output = new char[length];
        int index = 0;
        while (index < length) {
            final int step = FingerprintCode.cursor + 41;
            FingerprintCode.counter = step % 128;
            if (step % 2 == 0) {
                output[index] = (char) (input[index] + shift);
                output[index] -= FingerprintCode.offset;
                index++;
                continue;
            }
            output[index] = (char) (shift / input[index]);
            output[index] >>>= FingerprintCode.offset;
            index += 114;
        }
        // Left rotation by rotation places: for "abcde" with rotation 2, split is 3, dst[0..2)
        // goes to output[3..5) and dst[2..5) to output[0..3), giving "cdeab".
        if (rotation > 0) {
            final int step = FingerprintCode.counter + 13;
            FingerprintCode.cursor = step % 128;
            final char[] dst = new char[length];
            System.arraycopy(output, 0, dst, 0, length);
            final int split = length - rotation;
            System.arraycopy(dst, 0, output, split, rotation);
            System.arraycopy(dst, rotation, output, 0, split);
        }
        // Reversal is applied after rotation, so swapping these steps would give a different
        // string for the same arguments.
        if (reverse) {
            final char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                int step = FingerprintCode.cursor + 111;
                FingerprintCode.counter = step % 128;
                reversed[i] = output[length - i - 1];
                step = FingerprintCode.counter + 105;
                FingerprintCode.cursor = step % 128;
            }
            output = reversed;
        }
        return new String(output);
    }
    
    protected void initialize2() throws IOException, DeviceFingerprintException {
        int step = FingerprintCode.counter + 0x69;
        FingerprintCode.cursor = step % 128;
        // Collection runs only while fingerprintData is null, so a second call does not collect
        // again.
        if (this.fingerprintData == null) {
            step = FingerprintCode.cursor + 0x47;
            FingerprintCode.counter = step % 128;
            // The configuration's source is stored as fingerprintSource before it is inspected.
            final com.welrotec.idp.mobile.core.devicefingerprint.a deviceSource = this.source.getSource();
            this.fingerprintSource = deviceSource;
            // collector.prepare is called for a FingerprintCheck source whose e() returns true, or
            // for any other source when PasswordVault.isAllowed() is true; otherwise collection
            // goes ahead without it.
            if (deviceSource instanceof FingerprintCheck) {
                if (((FingerprintCheck) deviceSource).e()) {
                    step = FingerprintCode.cursor + 0x27;
                    FingerprintCode.counter = step % 128;
                    if (step % 2 != 0) {
                        this.collector.prepare();
                        try {
                            ((Integer) Object.class.getMethod(buildName((byte) 0, (byte) 0, (byte) 0), (Class<?>[]) null)
                                    .invoke(null, (Object[]) null)).intValue();
                        }
                        catch (final Throwable e) {
                            final Throwable cause = e.getCause();
                            throw rethrow(cause != null ? cause : e);
                        }
                    }
                    else {
                        this.collector.prepare();
                    }
                    step = FingerprintCode.counter + 5;
                    FingerprintCode.cursor = step % 128;
                }
            }
            else {
                step = FingerprintCode.counter + 0x15;
                FingerprintCode.cursor = step % 128;
                if (PasswordVault.isAllowed()) {
                    step = FingerprintCode.cursor + 0x21;
                    FingerprintCode.counter = step % 128;
                    if (step % 2 != 0) {
                        this.collector.prepare();
                        try {
                            ((Integer) Object.class.getMethod(buildName((byte) 0, (byte) 0, (byte) 0), (Class<?>[]) null)
                                    .invoke(null, (Object[]) null)).intValue();
                        }
                        catch (final Throwable e) {
                            final Throwable cause = e.getCause();
                            throw rethrow(cause != null ? cause : e);
                        }
                    }
                    else {
                        this.collector.prepare();
                    }
                    step = FingerprintCode.counter + 0xB;
                    FingerprintCode.cursor = step % 128;
                }
            }
            // Collection is started and device data loaded before checkDevice, whose result
            // becomes fingerprintData.
            this.startCollection();
            this.loadDeviceData();
            this.fingerprintData = this.collector.checkDevice();
            step = FingerprintCode.cursor + 0x63;
            FingerprintCode.counter = step % 128;
        }
        step = FingerprintCode.cursor + 0x12 - 1;
        FingerprintCode.counter = step % 128;
    }
    
    // One flags byte followed by the two encoded bytes.
    public byte[] getFingerprint2() {
        int step = FingerprintCode.cursor + 0x53;
        FingerprintCode.counter = step % 128;
        // Layout: index 0 holds the flags byte and indexes 1 and 2 the encoded bytes, which is the
        // shape the verifying constructor requires.
        final byte[] dst = new byte[3];
        dst[0] = FingerprintFlags.computeFlags(this.source);
        // Exactly two bytes are copied; getEncoded yields two bytes in the zero case, so the copy
        // fits.
        System.arraycopy(this.getEncoded(), 0, dst, 1, 2);
        step = FingerprintCode.counter + 0x4F;
        FingerprintCode.cursor = step % 128;
        if (step % 2 == 0) {
            final int trap = 36 / 0;
            return dst;
        }
        return dst;
    }
    
    public FingerprintCode(final byte[] configData, final byte[] fingerprint, final boolean verify) throws DeviceFingerprintException {
        this.encoded = null;
        // The code must be exactly three bytes; a null array fails here when its length is read.
        if (fingerprint.length != 3) {
            throw new IllegalArgumentException(decodeString(18, 3, 171, false, "").intern());
        }
        // The flags byte at index 0 together with configData determines the rebuilt configuration,
        // including whether device checking is on.
        this.source = FingerprintFlags.buildConfig(configData, fingerprint[0]);
        try {
            this.initialize2();
        }
        catch (final IOException e) {
            throw new DeviceFingerprintException(3100, e, decodeString(37, 27, 167, true, "").intern());
        }
        // The stored bytes are only compared when device checking is on and verify is true;
        // otherwise they are ignored. The comparison uses ArrayCodec.copyRange(fingerprint, 1, 3)
        // against freshly computed bytes, and a mismatch raises code 3101.
        if (this.source.isDeviceCheckEnabled() && verify
                && !Arrays.equals(ArrayCodec.copyRange(fingerprint, 1, 3), this.getEncoded())) {
            throw new DeviceFingerprintException(3101, decodeString(31, 22, 170, true, "").intern());
        }
    }
    
    private static void initTables() {
        FingerprintCode.table = new byte[] {};
        // magic is set here along with table, before the rest of the static block runs.
        FingerprintCode.magic = 170;
    }
    
    /**
     * Produces size * 3 + 8 bytes: the first is 104 - seed * 3, and each later byte is the
     * previous one plus table[index] plus 3, with index starting at 4 - start * 3.
     */
    private static String buildName(final byte start, final byte size, final short seed) {
        int index = 4 - start * 3;
        final byte[] table = FingerprintCode.table;
        final int length = size * 3 + 8;
        int value = 104 - seed * 3;
        final byte[] array = new byte[length];
        final int last = length - 1;
        int pos;
        if (table == null) {
            pos = 0;
            value = index + value + 3;
            ++index;
        }
        else {
            pos = 0;
        }
        while (true) {
            array[pos] = (byte)value;
            if (pos == last) {
                break;
            }
            final byte delta = table[index];
            ++pos;
            value = value + delta + 3;
            ++index;
        }
        // The hibyte argument 0 maps each byte to a char whose high byte is zero.
        return new String(array, 0);
    }
    
    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // At a call site T is inferred as an unchecked type, so checked exceptions escape without
        // being declared; the RuntimeException return type lets callers write throw rethrow(...)
        // so the compiler treats that path as ending.
        throw (T) thrown;
    }

    /** The collected device fingerprint data. */
    public byte[] getData() {
        // Returns the array itself, not a copy, so changes made by a caller are seen by this
        // object.
        return this.fingerprintData;
    }
}
