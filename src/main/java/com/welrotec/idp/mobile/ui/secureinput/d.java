package com.welrotec.idp.mobile.ui.secureinput;

import android.content.Context;

/**
 * Entry point of the secure keypad module.
 */
public final class d {

    private final Context host;

    private d(Context host) {
        this.host = host;
    }

    public static d a(Context host) {
        if (host == null) {
            throw new IllegalArgumentException("host must not be null");
        }
        return new d(host);
    }
}
