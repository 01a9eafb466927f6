/*
 * firstTextId and secondTextId differ by exactly one; both are compile-time constants.
 */
package com.telrofen.welcome_sdk;

public final class StringResIds {
    public static final int firstTextId = 2131820552;
    public static final int secondTextId = 2131820553;
}
