package me.relex.circleindicator;

/**
 * Animator resource used when no indicator animator attribute is set.
 */
public final class c {
    // default animator resource id for indicators
    public static final int a = 2130837544;
}
