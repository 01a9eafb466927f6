package me.relex.circleindicator;

/**
 * Drawable resource used for selected indicators when none is configured.
 */
public final class d {
    // default drawable resource id for indicators
    public static final int a = 2131232079;
}
