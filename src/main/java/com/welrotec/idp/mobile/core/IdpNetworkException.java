package com.welrotec.idp.mobile.core;

/**
 * Exception raised when a server cannot be reached or answers with an error.
 */
public class IdpNetworkException extends IdpException {

    public IdpNetworkException(String message) {
        super(1100, 0, message);
    }

    public IdpNetworkException(Throwable cause, String message) {
        super(1100, 0, cause, message);
    }

    public IdpNetworkException(int subcode, String message) {
        super(1100, subcode, message);
    }
}
