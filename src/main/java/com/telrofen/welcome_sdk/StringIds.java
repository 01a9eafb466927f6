package com.telrofen.welcome_sdk;

/** The module's strings, by the names its screens use. */
public final class StringIds {
    public static final int exitConfirmation = R.string.exitConfirmation;
    public static final int noInternetConnection = R.string.noInternetConnection;

    private StringIds() {}
}
