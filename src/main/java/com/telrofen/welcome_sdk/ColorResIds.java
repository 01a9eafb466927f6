/*
 * Exposes one static final int, which callers inline at compile time.
 */
package com.telrofen.welcome_sdk;

public final class ColorResIds {
    public static final int colorId = 2131034138;
}
