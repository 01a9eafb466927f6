/*
 * Holds three int ids, each assigned exactly once in the static initializer.
 */
package com.canhub.cropper;

/** Resource ids. */
public final class p {
    public static final int a;
    public static final int b;
    public static final int c;

    static {
        a = 2131952434;
        b = 2131952435;
        c = 2131954840;
    }
}
