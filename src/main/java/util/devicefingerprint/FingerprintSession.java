package util.devicefingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;

import java.io.IOException;

import util.CipherState.CharCodec;
import util.codec.ArrayCodec;
import util.a.y.session.PasswordVault;

/**
 * {@code FingerprintSession} collects device identifiers through a {@link DeviceIdCollector} and keeps the
 * resulting fingerprint data.
 */
@Deprecated
public class FingerprintSession extends FingerprintCollectorBase {
    private static char cipherWidth = '\u0005';
    private static char[] cipherTable = new char[]{};

    protected FingerprintSession() {

    }

    /**
     * Decodes a string by pairs of characters using the static cipher table.
     */
    private static String decode(String encoded, byte offset, int length) {
        char[] digestChars = encoded != null ? encoded.toCharArray() : null;
        char[] table = FingerprintSession.cipherTable;
        char width = FingerprintSession.cipherWidth;
        char[] h = new char[length];

        // an odd trailing character is only shifted
        if (length % 2 != 0) {
            length--;
            h[length] = (char) (digestChars[length] - offset);
        }

        if (length > 1) {
            for (int counter = 0; counter < length; counter += 2) {
                char firstCurrentPair = digestChars[counter];
                char secondCurrentPair = digestChars[counter + 1];

                if (firstCurrentPair == secondCurrentPair) {
                    h[counter] = (char) (firstCurrentPair - offset);
                    h[counter + 1] = (char) (secondCurrentPair - offset);
                    continue;
                }
                int h1 = CharCodec.rowOf(firstCurrentPair, width);
                int l1 = CharCodec.columnOf(firstCurrentPair, width);
                int h2 = CharCodec.rowOf(secondCurrentPair, width);
                int l2 = CharCodec.columnOf(secondCurrentPair, width);

                /* Same column: step both rows. */
                if (l1 == l2) {
                    int m1 = CharCodec.next(h1, width);
                    int m2 = CharCodec.next(h2, width);
                    int r1 = CharCodec.cellIndex(m1, l1, width);
                    int r2 = CharCodec.cellIndex(m2, l2, width);
                    h[counter] = table[r1];
                    h[counter + 1] = table[r2];
                } else {
                    /* Same row: step both columns. */
                    if (h1 == h2) {
                        int m1 = CharCodec.next(l1, width);
                        int m2 = CharCodec.next(l2, width);
                        int r1 = CharCodec.cellIndex(h1, m1, width);
                        int r2 = CharCodec.cellIndex(h2, m2, width);
                        h[counter] = table[r1];
                        h[counter + 1] = table[r2];
                    } else {
                        /* Otherwise swap the columns. */
                        int m1 = CharCodec.cellIndex(h1, l2, width);
                        int m2 = CharCodec.cellIndex(h2, l1, width);
                        h[counter] = table[m1];
                        h[counter + 1] = table[m2];
                    }
                }
            }
        }
        return new String(h);
    }

    /**
     * Appends the IMEI to the collector if access is allowed.
     *
     * @throws java.io.IOException                                                                              is the specified device information is unavailable.
     * @throws com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException if any required device information is invalid or could not be collected correctly
     */
    protected void checkDevice() throws java.io.IOException, DeviceFingerprintException {
        try {
            if (PasswordVault.isAllowed()){
                collector.appendImei();
            }
        }catch(SecurityException e) {
            throw new DeviceFingerprintException(3102, e,
                    decode("", (byte) 13, 53).intern());
        }
    }

    /**
     * Appends the device identifier selected by {@code deviceImpl} to the collector.
     *
     * @param deviceImpl selects the identifier: 1 device id, 2 line number, 3 IMEIs, 4 MEID
     *
     * @throws java.io.IOException if an I/O problem terminates fingerprint management uncontrolled
     */
    protected void dispatch(int deviceImpl) throws java.io.IOException, DeviceFingerprintException {
        try {
            if (deviceImpl == 1) {
                collector.appendDeviceId();
            } else if (deviceImpl == 2) {
                collector.appendLineNumber();
            } else if (deviceImpl == 3) {
                collector.appendImeis();
            } else if (deviceImpl == 4) {
                collector.appendMeid();
            }
        } catch (SecurityException e) {
            throw new DeviceFingerprintException(3102, e,
                    decode("", (byte) 13, 53).intern());
        }
    }

    /**
     * Appends the subscriber id to the collector if the fingerprint source asks for it.
     *
     * @throws java.io.IOException                                                                              is the specified device information is unavailable.
     * @throws com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException if any required device information is invalid or could not be collected correctly
     */
    protected void probe() throws IOException, DeviceFingerprintException {
        if (fingerprintSource.b(com.welrotec.idp.mobile.core.devicefingerprint.a.a_2.d)){
            try {
                collector.appendSubscriberId();
            } catch (SecurityException e) {
                throw new DeviceFingerprintException(3102, e,
                        decode("", (byte) 13, 53).intern());
            }
        }
    }

    /**
     * Collects the fingerprint data unless it is already present. When {@code fullSubfp} is set, any existing data
     * is wiped first and the identifier selected by {@code count} is collected instead of the IMEI.
     */
    protected void initialize(boolean fullSubfp, int count) throws java.io.IOException, DeviceFingerprintException {
        try {
            if (fullSubfp) {
                ArrayCodec.clear(fingerprintData);
                fingerprintData = null;
            }

            if (fingerprintData == null) {
                if (PasswordVault.isAllowed()) {
                    if (!fullSubfp) {
                        checkDevice();
                    } else {
                        dispatch(count);
                    }
                }
                probe();
                startCollection();
                loadDeviceData();
                fingerprintData = collector.getData();
            }
        } catch (Throwable ae) {
            throw sneakyRethrow(ae);
        }
    }

    /**
     * Zeroes the collected fingerprint data.
     */
    public void clearKeyData() {
        if (this.fingerprintData != null) {
            for (int i = 0; i < this.fingerprintData.length; i++) {
                this.fingerprintData[i] = 0;
            }
        }
    }

    /**
     * Create a new fingerprint session.
     *
     * @param fingerprintSource an implementation of {@link com.welrotec.idp.mobile.core.devicefingerprint.a} to
     *                          supply the device's fingerprint data.
     *
     * @throws com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException if any required device information is invalid or could not be collected correctly
     */
    public FingerprintSession(com.welrotec.idp.mobile.core.devicefingerprint.a fingerprintSource) throws DeviceFingerprintException {
        this(fingerprintSource, (DeviceIdCollector) null);
    }

    public FingerprintSession(com.welrotec.idp.mobile.core.devicefingerprint.a fingerprintSource, DeviceIdCollector collector) throws DeviceFingerprintException {
        if (fingerprintSource == null) {
            throw new IllegalArgumentException(decode("", (byte) 82, 23).intern());
        }
        if (collector != null) {
            this.collector = collector;
        }
        this.fingerprintSource = fingerprintSource;

        try {
            initialize(false, 0);
        } catch (IOException e) {
            throw new DeviceFingerprintException(3100, e,
                    decode("", (byte) 0, 37).intern());
        }
    }

    /**
     * Create a new fingerprint session.
     *
     * @param fingerprintSource an implementation of {@link com.welrotec.idp.mobile.core.devicefingerprint.a} to
     *                          supply the device's fingerprint data.
     * @param fullSubfp         whether existing data is wiped and the identifier selected by {@code count} is collected
     * @param count             selects the device identifier to collect
     *
     * @throws com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException on error
     */
    public FingerprintSession(
            com.welrotec.idp.mobile.core.devicefingerprint.a fingerprintSource, boolean fullSubfp, int count) throws DeviceFingerprintException {
        this(fingerprintSource, fullSubfp, count, null);
    }

    public FingerprintSession(
            com.welrotec.idp.mobile.core.devicefingerprint.a fingerprintSource, boolean fullSubfp, int count, DeviceIdCollector collector)
            throws DeviceFingerprintException {
        if (fingerprintSource == null) {
            throw new IllegalArgumentException(decode("", (byte) 82, 23).intern());
        }
        if (collector != null) {
            this.collector = collector;
        }
        this.fingerprintSource = fingerprintSource;

        try {
            initialize(fullSubfp, count);
        } catch (IOException e) {
            throw new DeviceFingerprintException(3100, e,
                    decode("", (byte) 0, 37).intern());
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
