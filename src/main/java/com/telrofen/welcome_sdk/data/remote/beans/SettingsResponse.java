package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Interview settings of the server. */
public class SettingsResponse {
    private final boolean success;

    public SettingsResponse(boolean success) {
        this.success = success;
    }

    public static SettingsResponse parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static SettingsResponse fromJson(JSONObject json) {
        return new SettingsResponse(json.optBoolean("success"));
    }

    public boolean isSuccess() {
        return success;
    }
}
