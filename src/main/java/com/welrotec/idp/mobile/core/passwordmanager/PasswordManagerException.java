package com.welrotec.idp.mobile.core.passwordmanager;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * Exception raised by the password manager.
 */
public class PasswordManagerException extends IdpException {

    public PasswordManagerException(int subcode, String message) {
        super(3200, subcode, message);
    }

    public PasswordManagerException(int subcode, String message, Throwable cause) {
        super(3200, subcode, cause, message);
    }
}
