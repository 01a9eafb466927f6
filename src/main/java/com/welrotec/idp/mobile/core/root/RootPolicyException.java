package com.welrotec.idp.mobile.core.root;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

/**
 * Raised when the root policy forbids an operation on a rooted device.
 */
public class RootPolicyException extends IdpRuntimeException {

    public RootPolicyException() {
        super("The device is rooted");
    }
}
