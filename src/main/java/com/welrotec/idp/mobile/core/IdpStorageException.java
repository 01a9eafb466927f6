package com.welrotec.idp.mobile.core;

/**
 * Exception class to be raised on storage errors.
 */
public class IdpStorageException extends IdpException {

    /**
     * Create an {@code IdpStorageException} with a cause and a message.
     *
     * @param cause the cause of this exception.
     * @param message the exception message.
     */
    public IdpStorageException(Throwable cause, String message) {
        // Storage errors use code 1000 and, unless one is given, sub-code 3000.
        super(1000, 3000, cause, message);
    }

    /**
     * Create an {@code IdpStorageException} with a message.
     *
     * @param message the exception message.
     */
    public IdpStorageException(String message) {
        super(1000, 3000, message);
    }

    public IdpStorageException(int subCode, String message) {
        // Only the sub-code varies here; the code stays 1000.
        super(1000, subCode, message);
    }

    public IdpStorageException(int code, int subCode, Throwable throwable, String message) {
        super(1000, subCode, throwable, message);
    }
}
