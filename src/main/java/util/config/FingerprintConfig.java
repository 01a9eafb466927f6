package util.config;

import com.welrotec.idp.mobile.core.devicefingerprint.a;

/**
 * Device-fingerprint policy of a token: whether the device checks apply, and the source of the
 * fingerprint.
 */
public class FingerprintConfig {

    private final boolean deviceCheckEnabled;
    private final a source;

    public FingerprintConfig(boolean deviceCheckEnabled, a source) {
        if (source == null) {
            throw new IllegalArgumentException("source must not be null");
        }
        this.deviceCheckEnabled = deviceCheckEnabled;
        this.source = source;
    }

    public boolean isDeviceCheckEnabled() {
        return deviceCheckEnabled;
    }

    public a getSource() {
        return source;
    }
}
