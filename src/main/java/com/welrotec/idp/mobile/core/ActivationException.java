package com.welrotec.idp.mobile.core;

/**
 * Exception raised when a feature is used that the activation does not enable.
 */
public class ActivationException extends IdpRuntimeException {

    public ActivationException(String message) {
        super(message);
    }
}
