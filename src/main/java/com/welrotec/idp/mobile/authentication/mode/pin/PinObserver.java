/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.welrotec.idp.mobile.authentication.mode.pin;

public interface PinObserver {
}
