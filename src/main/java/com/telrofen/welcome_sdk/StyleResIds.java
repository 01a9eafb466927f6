/*
 * Declares one compile-time int constant that readers copy into their own code.
 */
package com.telrofen.welcome_sdk;

public final class StyleResIds {
    public static final int styleId = 2132148224;
}
