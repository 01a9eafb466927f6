/*
 * Holds two int ids, each assigned once in the static initializer.
 */
package com.canhub.cropper;

/** Resource ids. */
public final class n {
    public static final int a;
    public static final int b;

    static {
        a = 2131558589;
        b = 2131558590;
    }
}
