package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Settings the server sends to the device. */
public class DeviceConfig {
    private final String version;
    private final boolean faceLoginEnabled;

    public DeviceConfig(String version, boolean faceLoginEnabled) {
        this.version = version;
        this.faceLoginEnabled = faceLoginEnabled;
    }

    public static DeviceConfig parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static DeviceConfig fromJson(JSONObject json) {
        return new DeviceConfig(json.optString("version", null), json.optBoolean("faceLoginEnabled"));
    }

    public String getVersion() {
        return version;
    }

    public boolean isFaceLoginEnabled() {
        return faceLoginEnabled;
    }
}
