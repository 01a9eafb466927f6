/*
 * Publishes a single int constant, inlined wherever it is referenced.
 */
package com.telrofen.welcome_sdk;

public final class TextResIds {
    public static final int stringId = 2131886102;
}
