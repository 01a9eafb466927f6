package com.telrofen.welcome_sdk.commons.exceptions;

import java.io.IOException;

/** A request was attempted while the device has no network. */
public class NoConnectivityException extends IOException {
    public NoConnectivityException() {
        super("no network connection");
    }
}
