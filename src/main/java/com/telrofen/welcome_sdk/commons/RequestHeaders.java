package com.telrofen.welcome_sdk.commons;

/** Values of the module's request headers: apiKey is the API key, sessionToken the open session's token (null without one). */
public final class RequestHeaders {
    public static volatile String apiKey;
    public static volatile String sessionToken;

    private RequestHeaders() {}
}
