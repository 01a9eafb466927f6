package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Version of the server API. */
public class VersionResponse {
    private final String version;

    public VersionResponse(String version) {
        this.version = version;
    }

    public static VersionResponse parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static VersionResponse fromJson(JSONObject json) {
        return new VersionResponse(json.optString("version", null));
    }

    public String getVersion() {
        return version;
    }
}
