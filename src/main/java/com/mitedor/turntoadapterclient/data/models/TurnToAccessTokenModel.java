/*
 * Holds the token type and access token read from the JSON fields "token_type" and "access_token",
 * and joins them into one header-style string.
 */
package com.mitedor.turntoadapterclient.data.models;

import com.mitedor.turntoadapterclient.domain.entities.TurnToAccessToken;

import com.google.gson.annotations.SerializedName;

public class TurnToAccessTokenModel implements TurnToAccessToken {
    @SerializedName("token_type")
    private final String tokenType;
    @SerializedName("access_token")
    private final String accessToken;

    public TurnToAccessTokenModel(String tokenType, String accessToken) {
        this.tokenType = tokenType;
        this.accessToken = accessToken;
    }

    @Override
    public String getAccessToken() {
        // Each null part becomes empty and both are trimmed, so "Bearer " and " abc" give "Bearer
        // abc". If both are null, the result is a single space.
        final String tokenType = this.tokenType != null ? this.tokenType.trim() : "";
        final String accessToken = this.accessToken != null ? this.accessToken.trim() : "";

        return String.format("%s %s", tokenType, accessToken);
    }
}
