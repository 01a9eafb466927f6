package com.welrotec.idp.mobile.securestorage;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * Exception raised by the secure storage.
 */
public class IdpSecureStorageException extends IdpException {

    public IdpSecureStorageException(String message) {
        super(3200, 3217, message);
    }

    public IdpSecureStorageException(int subcode, String message) {
        super(3200, subcode, message);
    }

    public IdpSecureStorageException(int subcode, Throwable cause, String message) {
        super(3200, subcode, cause, message);
    }
}
