/*
 * Builds a device fingerprint once, at construction. The constructor stores a non-null source and
 * runs initialize. initialize may prepare the ID collector, then runs the base class's
 * startCollection and loadDeviceData, and caches the collector's bytes in fingerprintData. The
 * static counters lastValue and currentValue are rewritten modulo 128 by initialize and decode,
 * and their parity picks which branch runs.
 */
package util.devicefingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;

import java.io.IOException;

import util.a.y.session.PasswordVault;

public class DeviceFingerprintCollector extends FingerprintCollectorBase {

    /**
     * These counters are shared by all instances, and each update stores its value reduced % 128.
     */
    private static int lastValue;
    private static int currentValue = 1;
    /**
     * keyChars and shift feed decode: each output char is a keyChars entry minus shift.
     */
    private static char[] keyChars = {};
    private static int shift = 75;
    /**
     * These flags select decode's path: useDirect reads the key bytes, useReverse reads the src
     * chars, and with both false the idx array is used.
     */
    private static boolean useDirect = true;
    private static boolean useReverse = true;

    protected DeviceFingerprintCollector() {
    }

    private void initialize() throws IOException, DeviceFingerprintException {
        int last = lastValue;
        int flipped = last & ~0x6f | ~last & 0x6f;
        int carry = -(-((last & 0x6f) << 1));
        int mixed = (flipped ^ carry) + ((carry & flipped) << 1);
        int next = mixed % 128;
        currentValue = next;
        if (mixed % 2 != 0) {
            // A non-null fingerprintData means the bytes are already cached, so only the counters
            // move.
            if (fingerprintData != null) {
                next += 125;
                int step = next - 1;
                int stepped = (step & ~0) + (step | 0xffffffff);
                lastValue = stepped % 128;
                int parity = stepped % 2;
            } else {
                // prepare runs only when the vault allows it, and always before any bytes are
                // appended.
                if (PasswordVault.isAllowed()) {
                    int step = lastValue + 100 - 1;
                    currentValue = step % 128;
                    int parity = step % 2;
                    collector.prepare();
                    int current = currentValue;
                    int both = current & 0x5d;
                    int either = (current | 0x5d) & ~both;
                    int doubled = both << 1;
                    int result = ((either | doubled) << 1) - (either ^ doubled);
                    lastValue = result % 128;
                    int resultParity = result % 2;
                }

                // The Android ID, when the source asks for it, is appended before the source's own
                // bytes, so this call order fixes the byte layout of the fingerprint.
                this.startCollection();
                this.loadDeviceData();
                fingerprintData = collector.getData();
                int current = currentValue;
                int flippedCurrent = current & ~0x1b | ~current & 0x1b;
                int carried = (current & 0x1b) << 1;
                int result = (flippedCurrent ^ carried) + ((carried & flippedCurrent) << 1);
                lastValue = result % 128;
                int resultParity = result % 2;
            }

            int current = currentValue;
            int both = current & 0x6b;
            // (c & 0x6b) + (c | 0x6b) equals c + 0x6b; an even sum ends initialize normally.
            int combined = both + (current ^ 0x6b | both);
            lastValue = combined % 128;
            boolean branch3 = (combined % 2 != 0);
            if (!branch3) {
                return;
            }

            try {
                int x = 49;
                int y = 0;
                int z = x / y;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }
        throw new NullPointerException();
    }

    /**
     * Decodes an obfuscated string through the key table.
     */
    private static String decode(int i, int[] idx, String src, String key) {
        try {
            // key supplies the bytes for the direct path, and src becomes a char array only when
            // non-null.
            byte[] raw = (key != null ? key.getBytes("") : null);
            int p = 0;
            char[] cSrc = null;
            if (src != null) {
                int step = currentValue + 61;
                lastValue = step % 128;
                int parity = step % 2;
                cSrc = src.toCharArray();
            }
            char[] keyTab = keyChars;
            int adj = shift;

            if (useDirect) {
                int step = lastValue + 81;
                currentValue = step % 128;
                int parity = step % 2;
                int length = raw.length;
                char[] out = new char[length];
                // The output is the input reversed: with three key bytes, out[0] uses raw[2]; each
                // byte plus i indexes keyChars, and shift is then subtracted.
                for (; p < length; p++) {
                    out[p] = (char) (keyTab[raw[length - 1 - p] + i] - adj);
                }
                return new String(out);
            }
            if (useReverse) {
                int last = lastValue;
                int step = last + 111;
                currentValue = step % 128;
                int parity = step % 2;
                int length = cSrc.length;
                char[] out = new char[length];
                int counter = last + 9;
                while (true) {
                    currentValue = counter % 128;
                    int counterParity = counter % 2;
                    if (p >= length) {
                        return new String(out);
                    }
                    // This is the same mapping over the src chars, except that i is subtracted
                    // from each char before the table lookup.
                    char enc = cSrc[length - 1 - p];
                    out[p] = (char) (keyTab[enc - i] - adj);
                    p++;
                    counter = lastValue + 97;
                }
            }
            int length = idx.length;
            char[] out = new char[length];
            for (; p < length; p++) {
                int encIdx = idx[length - 1 - p] - i;
                out[p] = (char) (keyTab[encIdx] - adj);
            }
            return new String(out);
        } catch (Throwable thrown) {
            // Any failure, checked ones included, leaves decode without a throws clause.
            throw rethrowUnchecked(thrown);
        }
    }

    public DeviceFingerprintCollector(com.welrotec.idp.mobile.core.devicefingerprint.a source)
            throws DeviceFingerprintException {
        // A null source is rejected before any field is set, so no collection starts.
        if (source == null) {
            throw new IllegalArgumentException(
                    decode(127, null, null, "")
                            .intern());
        }
        fingerprintSource = source;
        try {
            initialize();
        } catch (IOException e) {
            // An IOException from collection is rewrapped with error code 3100, while a
            // DeviceFingerprintException from initialize propagates unchanged.
            throw new DeviceFingerprintException(3100, e,
                    decode(127, null, null, "")
                            .intern());
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Returning RuntimeException lets callers write throw rethrowUnchecked(t), so the compiler
        // treats the call site as terminating.
        throw (T) thrown;
    }
}
