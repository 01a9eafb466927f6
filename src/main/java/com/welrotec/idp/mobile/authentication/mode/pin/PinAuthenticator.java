/*
 * PIN authenticator type that inherits onAuthResult and declares nothing more.
 */
package com.welrotec.idp.mobile.authentication.mode.pin;

import com.welrotec.idp.mobile.authentication.AuthResultHandler;

public interface PinAuthenticator extends AuthResultHandler {
}
