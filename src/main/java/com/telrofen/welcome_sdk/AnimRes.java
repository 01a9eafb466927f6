package com.telrofen.welcome_sdk;

/** The module's animations, by the names its screens use. */
public final class AnimRes {
    public static final int TUTORIAL_FADE_IN = R.anim.tutorial_fade_in;
    public static final int buttonIn = R.anim.button_in;
    public static final int loader = R.anim.loader;
    public static final int loadingRotation = R.anim.loading_rotation;
    public static final int placedItemAnimation = R.anim.placed_item_animation;
    public static final int rotate = R.anim.rotate;
    public static final int spin = R.anim.spin;

    private AnimRes() {}
}
