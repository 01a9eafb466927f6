package util.devicefingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;

import java.io.IOException;

import util.CipherState.CharCodec;

public abstract class FingerprintCollectorBase {
    private static char mask = '\u0005';
    private static int state;
    private static int index = 1;
    private static char[] alphabet = {};

    protected com.welrotec.idp.mobile.core.devicefingerprint.a fingerprintSource;
    protected byte[] fingerprintData = null;
    protected DeviceIdCollector collector = new DeviceIdCollector();

    FingerprintCollectorBase() {

    }

    /**
     * Decodes an obfuscated string pair by pair over the alphabet grid.
     */
    private static String transformPairs(String s, byte b1, int len) {
        char[] cs = null;
        if (s != null) {
            int step = state + 51;
            index = step % 128;
            int parity = step % 2;
            cs = s.toCharArray();
        }
        char[] alpha = alphabet;
        char m = mask;
        char[] out = new char[len];

        if (len % 2 != 0) {
            len--;
            out[len] = (char) (cs[len] - b1);
        }

        if (len > 1) {
            for (int k = 0; k < len; k += 2) {
                int step = state + 85;
                int mixed = step % 128;
                index = mixed;

                char c0, c1;
                pair: {
                    if (step % 2 == 0) {
                        c0 = cs[k];
                        c1 = cs[k / 1];
                        if (c0 != c1) {
                            break pair;
                        }
                    } else {
                        c0 = cs[k];
                        c1 = cs[k + 1];
                        if (c0 != c1) {
                            break pair;
                        }
                    }
                    mixed += 57;
                    state = mixed % 128;
                    boolean branch2 = (mixed % 2 != 0);
                    if (branch2) {
                        out[k] = (char) (c0 - b1);
                        out[k / 0] = (char) (c1 / b1);
                        continue;
                    }
                    out[k] = (char) (c0 - b1);
                    out[k + 1] = (char) (c1 - b1);
                    continue;
                }

                int hi0 = CharCodec.row(c0, m);
                int lo0 = CharCodec.column(c0, m);
                int hi1 = CharCodec.row(c1, m);
                int lo1 = CharCodec.column(c1, m);

                if (lo0 == lo1) {
                    int noise0 = CharCodec.shift(hi0, m);
                    int noise1 = CharCodec.shift(hi1, m);
                    int idx0 = CharCodec.cellIndex(noise0, lo0, m);
                    int idx1 = CharCodec.cellIndex(noise1, lo1, m);
                    out[k] = alpha[idx0];
                    out[k + 1] = alpha[idx1];
                } else if (hi0 == hi1) {
                    int step2 = state + 41;
                    index = step2 % 128;
                    int parity = step2 % 2;
                    int n0 = CharCodec.shift(lo0, m);
                    int n1 = CharCodec.shift(lo1, m);
                    int idx0 = CharCodec.cellIndex(hi0, n0, m);
                    int idx1 = CharCodec.cellIndex(hi1, n1, m);
                    out[k] = alpha[idx0];
                    out[k + 1] = alpha[idx1];
                } else {
                    int idx0 = CharCodec.cellIndex(hi0, lo1, m);
                    int idx1 = CharCodec.cellIndex(hi1, lo0, m);
                    out[k] = alpha[idx0];
                    out[k + 1] = alpha[idx1];
                }
            }
        }

        return new String(out);
    }

    /**
     * Appends the fingerprint source's data to the collector.
     */
    protected void loadDeviceData() throws IOException {
        int current = index;
        int both = current & 0x23;
        int either = -(-(current | 0x23));
        int mixed = (both ^ either) + ((either & both) << 1);
        state = mixed % 128;
        int parity = mixed % 2;
        collector.appendBytes(fingerprintSource.a());
        int step = state + 63 - 1;
        int next = ((step | 0xffffffff) << 1) - ~step;
        index = next % 128;
        int nextParity = next % 2;
    }

    /**
     * @return Fingerprint data as a byte array.
     */
    public byte[] getFingerprint() {
        int current = state;
        int step = current + 93 - 1;
        int next = (step & ~0) + (step | 0xffffffff);
        index = next % 128;
        int parity = next % 2;
        byte[] out = fingerprintData;
        int after = current + 63;
        index = after % 128;
        int afterParity = after % 2;
        return out;
    }

    /**
     * Appends the Android ID when the fingerprint source asks for it.
     */
    protected void startCollection()
            throws IOException, DeviceFingerprintException {
        int current = state;
        int both = current & 0x47;
        int mixed = both + (current ^ 0x47 | both);
        index = mixed % 128;
        int parity = mixed % 2;
        collect: {
            boolean branch1 = (fingerprintSource.b(com.welrotec.idp.mobile.core.devicefingerprint.a.a_2.e));
            if (branch1) {
                int idx = index;
                int step = ((idx | 0x5b) << 1) - (~idx & 0x5b | idx & ~0x5b);
                state = step % 128;
                boolean branch2 = (step % 2 == 0);
                try {
                    if (branch2) {
                        collector.appendAndroidId();
                        break collect;
                    }
                    collector.appendAndroidId();
                } catch (SecurityException e) {
                    throw new DeviceFingerprintException(3102, e,
                            transformPairs("",
                                    (byte) 15, 53)
                                    .intern());
                }
                throw new NullPointerException();
            }
        }
        int idx = index;
        int both2 = idx & 0x39;
        int either = idx ^ 0x39 | both2;
        int next = ((both2 | either) << 1) - (either ^ both2);
        state = next % 128;
        int nextParity = next % 2;
    }
}
