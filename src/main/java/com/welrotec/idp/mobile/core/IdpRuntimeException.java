package com.welrotec.idp.mobile.core;

import java.util.Locale;

/**
 * Unchecked exception of the library; the message is a format string like {@link IdpException}'s.
 */
public class IdpRuntimeException extends RuntimeException {

    protected IdpRuntimeException() {
        super();
    }

    public IdpRuntimeException(String message, Object... messageArgs) {
        this(null, message, messageArgs);
    }

    public IdpRuntimeException(Throwable cause, String message, Object... messageArgs) {
        super(message == null ? "" : String.format(Locale.US, message, messageArgs), cause);
    }
}
