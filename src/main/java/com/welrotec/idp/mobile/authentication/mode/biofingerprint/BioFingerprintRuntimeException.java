/*
 * Unchecked fingerprint-mode exception that adds nothing to IdpRuntimeException.
 */
package com.welrotec.idp.mobile.authentication.mode.biofingerprint;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

public class BioFingerprintRuntimeException extends IdpRuntimeException {
}
