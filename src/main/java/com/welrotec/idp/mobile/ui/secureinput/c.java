package com.welrotec.idp.mobile.ui.secureinput;

/**
 * Defaults of the secure keypad.
 */
public final class c {

    public static final b.c a_4 = b.c.d;
    public static final b.d b_4 = b.d.d;
    public static final b.b_2 c_3 = b.b_2.e;
    public static final b.a d_3 = b.a.d;

    private c() {
    }
}
