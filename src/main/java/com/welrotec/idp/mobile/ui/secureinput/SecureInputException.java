package com.welrotec.idp.mobile.ui.secureinput;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

/**
 * Raised when the secure keypad is configured or used wrongly.
 */
public class SecureInputException extends IdpRuntimeException {

    public SecureInputException(String message) {
        super(message);
    }

    public SecureInputException(Throwable cause, String message) {
        super(cause, message);
    }
}
