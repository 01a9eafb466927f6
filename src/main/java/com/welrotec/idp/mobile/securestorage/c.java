package com.welrotec.idp.mobile.securestorage;

import util.securestore.StorageProvider;

/**
 * Entry point of the secure storage module.
 */
public final class c {

    private static c instance;

    private c() {
    }

    public static synchronized c a() {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /** The storage manager. */
    public b b() {
        return StorageProvider.getInstance();
    }
}
