package com.telrofen.welcome_sdk;

/** Animations of the module's fragment changes, by the short names their screens use. */
public final class m3 {
    public static final int e = R.anim.fade_in;
    public static final int f = R.anim.fade_out;

    private m3() {}
}
