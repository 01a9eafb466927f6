package com.telrofen.welcome_sdk.commons;

/** Values of the module's request headers: a is the API key, b the open session's token (null without one). */
public final class i {
    public static volatile String a;
    public static volatile String b;

    private i() {}
}
