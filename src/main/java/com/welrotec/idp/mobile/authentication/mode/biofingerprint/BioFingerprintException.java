/*
 * Checked exception for the fingerprint mode, built from two integer codes and a message.
 */
package com.welrotec.idp.mobile.authentication.mode.biofingerprint;

import com.welrotec.idp.mobile.authentication.IdpAuthException;

public class BioFingerprintException extends IdpAuthException {

    private Exception cause = null;

    /**
     * cde becomes the superclass's third argument and code its first.
     */
    public BioFingerprintException(int cde, int code, String message) {
        super(code, message, cde);
    }
}
