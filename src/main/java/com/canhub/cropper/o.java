/*
 * Holds one int id, assigned once in the static initializer.
 */
package com.canhub.cropper;

/** Resource id. */
public final class o {
    public static final int a;

    static {
        a = 2131623940;
    }
}
