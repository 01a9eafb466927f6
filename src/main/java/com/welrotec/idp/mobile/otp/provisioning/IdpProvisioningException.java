package com.welrotec.idp.mobile.otp.provisioning;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * Exception raised when the provisioning server refuses or answers wrongly.
 */
public class IdpProvisioningException extends IdpException {

    public IdpProvisioningException(String message) {
        super(1200, 0, message);
    }

    public IdpProvisioningException(int subcode, Throwable cause, String message) {
        super(1200, subcode, cause, message);
    }
}
