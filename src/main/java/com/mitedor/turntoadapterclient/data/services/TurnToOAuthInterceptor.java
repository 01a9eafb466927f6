/*
 * OkHttp interceptor that puts an access token into the Authorization header of each request.
 * Credentials are read from the request's own client_id, client_secret, token_type and
 * default_token headers, which stay on the forwarded request. A token held in authStorage is
 * preferred over default_token. When neither gives a token, or the server answers 401 or 403,
 * refreshToken posts a client_credentials form to refreshTokenUrl, saves the returned token and
 * replays the original request once with it.
 */
package com.mitedor.turntoadapterclient.data.services;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mitedor.turntoadapterclient.data.models.TurnToAccessTokenModel;
import com.mitedor.turntoadapterclient.data.models.request_models.GetTurnToAccessTokenRequestModel;
import com.mitedor.turntoadapterclient.domain.data_sources.TurnToAuthStorage;
import com.mitedor.turntoadapterclient.domain.entities.TurnToAccessToken;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToAccessTokenRequest;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TurnToOAuthInterceptor implements Interceptor {
    /**
     * The token value is sent as-is under this header, with no prefix added here.
     */
    private static final String AUTHORIZATION = "Authorization";

    private final String refreshTokenUrl;
    private final Gson gson;
    /**
     * Read in intercept before every request and written only after a successful refresh, so a
     * saved token is reused by later calls.
     */
    private final TurnToAuthStorage authStorage;

    public TurnToOAuthInterceptor(String refreshTokenUrl, Gson gson, TurnToAuthStorage authStorage) {
        this.refreshTokenUrl = refreshTokenUrl;
        this.gson = gson;
        this.authStorage = authStorage;
    }

    /**
     * Returns null unless client_id and client_secret are both non-blank; token_type and
     * default_token may be null. Example: client_id "  " gives null.
     */
    private GetTurnToAccessTokenRequest getCredentials(Request request) {
        GetTurnToAccessTokenRequest tokenRequest;
        Headers headers = request.headers();
        String clientId = headers.get("client_id");
        String clientSecret = headers.get("client_secret");
        String tokenType = headers.get("token_type");
        String defaultToken = headers.get("default_token");
        if (clientId != null && clientId.trim().length() > 0 && clientSecret != null && clientSecret.trim().length() > 0)
            tokenRequest = new GetTurnToAccessTokenRequestModel(clientId, clientSecret, tokenType, defaultToken);
        else
            tokenRequest = null;
        return tokenRequest;
    }

    /**
     * Returns null when there is no body or reading it fails. A peeked copy is read, so the
     * response body itself is left unconsumed.
     */
    private TurnToAccessToken parseAccessTokenResponse(Response response, Gson gson) {
        TurnToAccessToken accessToken;
        try {
            ResponseBody responseBody = response.body() != null ? response.peekBody(Long.MAX_VALUE) : null;
            if (responseBody != null) {
                String refreshTokenResponseJson = responseBody.string();
                // Gson returns null for empty or "null" JSON, which the caller treats the same as
                // a failed parse.
                accessToken = gson.fromJson(refreshTokenResponseJson, TurnToAccessTokenModel.class);
            } else accessToken = null;
        } catch (IOException | JsonParseException ignored) {
            accessToken = null;
        }
        return accessToken;
    }

    private Response refreshToken(Chain chain, Request processingRequest) throws IOException {
        GetTurnToAccessTokenRequest accessTokenRequest = getCredentials(processingRequest);
        // Without usable credentials the call fails with an IOException instead of being sent.
        if (accessTokenRequest != null && accessTokenRequest.validateCredentials()) {
            FormBody requestBody = new FormBody.Builder()
                    .add("client_id", accessTokenRequest.getClientId())
                    .add("client_secret", accessTokenRequest.getClientSecret())
                    .add("grant_type", "client_credentials")
                    .build();

            Request refreshRequest = new Request.Builder()
                    .url(refreshTokenUrl)
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .post(requestBody)
                    .build();

            // proceed passes the token request to the rest of the chain, so it does not run
            // through this interceptor again.
            Response response = chain.proceed(refreshRequest);
            // Only a 200 with a parsable body triggers the retry. Any other outcome returns the
            // token endpoint's own response to the caller in place of the original request's
            // response.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                TurnToAccessToken accessToken = parseAccessTokenResponse(response, gson);
                if (accessToken != null) {
                    // The token response is closed because only a peeked copy of its body was read
                    // and it will not be returned.
                    response.close();
                    // The token is saved before the retry, and a failed save aborts with an
                    // IOException, so a token that was not stored is never sent.
                    boolean saved = authStorage.saveAccessToken(accessToken.getAccessToken());
                    if (!saved)
                        throw new IOException("TurnTo: Unable to save the refresh token.");

                    Request request = processingRequest.newBuilder()
                            .header(AUTHORIZATION, accessToken.getAccessToken())
                            .build();

                    // The retry happens once. A 401 or 403 here is returned as-is, so there is no
                    // refresh loop.
                    return chain.proceed(request);
                }
            }
            return response;
        } else
            throw new IOException("TurnTo: The request body don't have a valid client_id or client_secret");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request processingRequest = chain.request();
        GetTurnToAccessTokenRequest accessTokenRequest = getCredentials(processingRequest);
        String accessToken = accessTokenRequest != null ? accessTokenRequest.getDefaultAccessToken() : null; //Default access token
        String savedAccessToken = authStorage.getAccessToken();
        //A saved access token takes precedence over the default one.
        if (savedAccessToken != null && savedAccessToken.trim().length() > 0)
            accessToken = savedAccessToken;

        // A blank or absent token skips the first attempt and goes straight to a refresh.
        if (accessToken != null && accessToken.trim().length() > 0) {
            //An invalid access token is answered with 401 or 403.
            Request request = processingRequest.newBuilder()
                    .header(AUTHORIZATION, accessToken)
                    .build();

            Response response = chain.proceed(request);
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                // The rejected response is closed before the refresh so that its connection is
                // released.
                response.close();
                return refreshToken(chain, processingRequest);
            } else
                return response;


        } else
            return refreshToken(chain, processingRequest);
    }
}
