package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Identity data the server reads back for the scanned ID: the name on it and whether its photo matches the selfie. */
public class AuthResponse {
    private final boolean faceMatch;
    private final String name;

    public AuthResponse(boolean faceMatch, String name) {
        this.faceMatch = faceMatch;
        this.name = name;
    }

    public static AuthResponse parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static AuthResponse fromJson(JSONObject json) {
        return new AuthResponse(json.optBoolean("faceMatch"), json.optString("name", null));
    }

    public boolean isFaceMatch() {
        return faceMatch;
    }

    public String getName() {
        return name;
    }
}
