/*
 * Holds a single int constant; changing it means recompiling every reader.
 */
package com.telrofen.welcome_sdk;

public final class IdResIds {
    public static final int viewId = 2131296275;
}
