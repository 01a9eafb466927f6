package com.welrotec.idp.mobile.core.devicefingerprint;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * Exception raised when the device fingerprint cannot be computed or does not match.
 */
public class DeviceFingerprintException extends IdpException {

    public DeviceFingerprintException(String message) {
        super(3100, 3100, message);
    }

    public DeviceFingerprintException(int subcode, String message) {
        super(3100, subcode, message);
    }

    public DeviceFingerprintException(int subcode, Throwable cause, String message) {
        super(3100, subcode, cause, message);
    }
}
