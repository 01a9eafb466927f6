package util.auth;

import android.content.Context;

import util.network.ApiRequest;

/**
 * Prepara una petición que necesita la autorización de OTP guardada (ver AuthHeaders.kt).
 */
public class RequestConfigurator {

    public static void configure(ApiRequest request, Context context) {
        AuthHeadersKt.applyAuthHeader(request, context);
    }
}
