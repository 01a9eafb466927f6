package com.telrofen.welcome_sdk;

/** The module's fade animations, by the names its screens use. */
public final class AnimResources {
    public static final int fadeIn = R.anim.fade_in;
    public static final int fadeOut = R.anim.fade_out;

    private AnimResources() {}
}
