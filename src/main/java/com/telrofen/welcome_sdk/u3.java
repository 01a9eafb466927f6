package com.telrofen.welcome_sdk;

/** Layouts of the module's shared screens, by the short names their screens use. */
public final class u3 {
    public static final int O = com.telrofen.welcome_sdk.R.layout.checkable_item;
    public static final int R = com.telrofen.welcome_sdk.R.layout.dialog_info;
    public static final int i0 = com.telrofen.welcome_sdk.R.layout.fragment_video_selfie;

    private u3() {}
}
