/*
 * Holds client credentials and a default token with its type. It exposes them as form field
 * parameters, as one combined "type token" string, and through a check that both credentials are
 * present. All values are set once in the constructor.
 */
package com.mitedor.turntoadapterclient.data.models.request_models;

import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToAccessTokenRequest;

import java.util.HashMap;
import java.util.Map;

public class GetTurnToAccessTokenRequestModel implements GetTurnToAccessTokenRequest {

    private final String clientId;

    private final String clientSecret;

    private final String tokenType;

    private final String defaultToken;

    public GetTurnToAccessTokenRequestModel(String clientId, String clientSecret, String tokenType, String defaultToken) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.tokenType = tokenType;
        this.defaultToken = defaultToken;
    }

    @Override
    public Map<String, String> asFieldParams() {
        // Each call builds a new map, and null values are stored as null rather than skipped.
        Map<String, String> params = new HashMap<>();
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        params.put("token_type", tokenType);
        params.put("default_token", defaultToken);
        return params;
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    @Override
    public String getClientSecret() {
        return clientSecret;
    }

    @Override
    public String getDefaultAccessToken() {
        // Nulls become empty strings and each part is trimmed, so type " x" and token "y " give "x
        // y"; if both are null the result is a single space.
        return String.format("%s %s", tokenType != null ? tokenType.trim() : "", defaultToken != null ? defaultToken.trim() : "");
    }

    @Override
    public boolean validateCredentials() {
        // Whitespace-only values count as missing, so a secret of "  " fails the check.
        return clientId != null && clientId.trim().length() > 0 && clientSecret != null && clientSecret.trim().length() > 0;
    }
}
