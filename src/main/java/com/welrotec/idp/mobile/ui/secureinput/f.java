package com.welrotec.idp.mobile.ui.secureinput;

import com.welrotec.idp.mobile.authentication.mode.pin.PinAuthenticator;

/**
 * Listener of the secure keypad.
 */
public interface f {

    /** The keypad was shown. */
    void Y2();

    /** An error occurred. */
    void b(String message);

    /** The keypad was closed. */
    void y2();

    /** Progress of an operation. */
    void I2(int progress, int maxProgress);

    /** A digit was entered; the argument is the current length. */
    void F2(int pinLength);

    /** The PIN was entered: the second argument is the confirmation when it was asked twice. */
    void m2(PinAuthenticator first, PinAuthenticator second);
}
