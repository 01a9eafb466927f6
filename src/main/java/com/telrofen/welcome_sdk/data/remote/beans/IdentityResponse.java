package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** An identity record on the server. */
public class IdentityResponse {
    private final String id;
    private final String name;

    public IdentityResponse(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static IdentityResponse parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static IdentityResponse fromJson(JSONObject json) {
        return new IdentityResponse(json.optString("id", null), json.optString("name", null));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
