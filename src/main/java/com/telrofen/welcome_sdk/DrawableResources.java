package com.telrofen.welcome_sdk;

/** The module's drawables of the QR scan window, by the names its screens use. */
public final class DrawableResources {
    public static final int animatedImage = R.drawable.animated_image;
    public static final int scanWindowActive = R.drawable.scan_window_active;
    public static final int scanWindowIdle = R.drawable.scan_window_idle;

    private DrawableResources() {}
}
