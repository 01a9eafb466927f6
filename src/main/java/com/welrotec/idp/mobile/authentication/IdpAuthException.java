package com.welrotec.idp.mobile.authentication;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * Exception raised when a user authentication (PIN, biometrics) fails.
 */
public class IdpAuthException extends IdpException {

    public IdpAuthException(int code, String message, int subcode) {
        super(code, subcode, message);
    }

    public IdpAuthException(int subcode, Throwable cause, String message, Object... messageArgs) {
        super(3000, subcode, cause, message, messageArgs);
    }
}
