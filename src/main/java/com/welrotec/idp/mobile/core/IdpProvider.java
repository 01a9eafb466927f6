/*
 * Static entry points hand their work to PasswordVault and return what it gives: create
 * initializes a vault from the caller's bytes and token sources, getInstance fetches the current
 * vault, isSupported reports whether initialization has happened, and getVersion returns the
 * vault's tag. Because a PasswordVault is returned where an IdpProvider is declared, the vault is
 * a subclass and supplies the three abstract accessors. Each static method also rewrites the
 * shared counters stateIndex and stateSeed.
 */
package com.welrotec.idp.mobile.core;

import com.welrotec.idp.mobile.core.passwordmanager.a;


import util.crypto.CryptoProvider;
import util.a.y.session.PasswordVault;

public abstract class IdpProvider {
    /**
     * Scratch counters updated modulo 128 by the static methods; the objects and values those
     * methods return come from PasswordVault, not from these counters.
     */
    private static int stateIndex;
    private static int stateSeed = 1;

    public static IdpProvider create(byte[] value, TokenSource... sources) {
        // Counter updates have no effect on the returned value.
        int seed = stateSeed;
        int n = (seed & ~0x6f | ~seed & 0x6f) + ((seed & 0x6f) << 1);
        stateIndex = n % 128;
        int parity = n % 2;
        // The leading true is passed through as given, and the vault that initialize returns is
        // the provider handed back to the caller.
        PasswordVault vault = PasswordVault.initialize(true, value, sources);
        int index = stateIndex;
        int mixed = index ^ 0x2b;
        int carry = -(-((index & 0x2b) << 1));
        int n2 = (mixed ^ carry) + ((carry & mixed) << 1);
        stateSeed = n2 % 128;
        int parity2 = n2 % 2;
        return vault;
    }

    public static IdpProvider getInstance() {
        int seed = stateSeed;
        int masked = seed & 0x4b;
        int mixed = -(-(seed ^ 0x4b | masked));
        int n = (masked & mixed) + (mixed | masked);
        stateIndex = n % 128;
        // An even sum takes the normal path and returns the existing vault.
        if ((n % 2 != 0 ? 1 : 0) == 0) {
            PasswordVault vault = PasswordVault.getInstance();
            int index = stateIndex;
            int n2 = (index ^ 0x4c) + ((index & 0x4c) << 1) - 1;
            stateSeed = n2 % 128;
            int parity = n2 % 2;
            return vault;
        }
        PasswordVault.getInstance();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static String getVersion() {
        int n = stateIndex + 54 - 0 - 1;
        stateSeed = n % 128;
        int odd = n % 2 == 0 ? 0 : 1;
        // The tag is read before the parity test, and that same string is what the method returns.
        String label = PasswordVault.getTag();
        if (odd == 0) {
            try {
                int x = 81 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return label;
    }

    public static boolean isSupported() {
        int seed = stateSeed;
        int shifted = (seed ^ 0x33 | seed & 0x33) << 1;
        int negated = -(~seed & 0x33 | seed & ~0x33);
        int n = (shifted ^ negated) + ((negated & shifted) << 1);
        stateIndex = n % 128;
        int parity = n % 2;
        // The answer is PasswordVault.isInitialized; the arithmetic after it picks the branch but
        // does not change the value returned.
        boolean result = PasswordVault.isInitialized();
        int seed2 = stateSeed;
        int masked = seed2 & 0x2d;
        int n2 = masked + (seed2 ^ 0x2d | masked);
        stateIndex = n2 % 128;
        if ((n2 % 2 != 0 ? 11 : 18) != 11) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void clearState() {
        int seed = stateSeed;
        int masked = seed & 0x39;
        int mixed = -(-(seed ^ 0x39 | masked));
        int n = (masked & mixed) + (mixed | masked);
        stateIndex = n % 128;
        if ((n % 2 != 0 ? 1 : 0) == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public abstract a getPasswordManager();

    public abstract com.welrotec.idp.mobile.core.root.a getRootManager();

    public abstract CryptoProvider getCryptoProvider();
}
