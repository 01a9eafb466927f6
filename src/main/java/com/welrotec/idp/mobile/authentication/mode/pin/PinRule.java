package com.welrotec.idp.mobile.authentication.mode.pin;

/**
 * A rule of the PIN policy; see {@link PinPolicy#rules}.
 */
public interface PinRule {
}
