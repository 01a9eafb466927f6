/*
 * A runtime exception that carries a numeric fingerprint error code, 3100 unless the constructor
 * supplies one; getCode advances two static counters before returning it.
 */
package util.devicefingerprint;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

/**
 * Exception specific to fingerprinting
 */
@SuppressWarnings("serial")
public class FingerprintException extends IdpRuntimeException {
    private static int seedState;
    private static int lastState = 1;
    private int fallbackCode = 1002;
    private int code = 3100;

    public FingerprintException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        int next = seedState + 63;
        int mixed = next % 128;
        lastState = mixed;
        int parity = next % 2;
        int value = this.code;
        int masked = mixed & 0x1f;
        int t1 = (mixed ^ 0x1f | masked) << 1;
        int t2 = -((mixed | 0x1f) & ~masked);
        int t3 = (t1 & t2) + (t2 | t1);
        seedState = t3 % 128;
        boolean branch = (t3 % 2 != 0);
        if (!branch) {
            return value;
        }
        Object sink = null;
        return ((FingerprintException) sink).fallbackCode;
    }
}
