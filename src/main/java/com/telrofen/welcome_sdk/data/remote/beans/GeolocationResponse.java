package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Address the server derives from the device location. */
public class GeolocationResponse {
    private final String location;
    private final boolean success;

    public GeolocationResponse(String location, boolean success) {
        this.location = location;
        this.success = success;
    }

    public static GeolocationResponse parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static GeolocationResponse fromJson(JSONObject json) {
        return new GeolocationResponse(json.optString("location", null), json.optBoolean("success"));
    }

    public String getLocation() {
        return location;
    }

    public boolean isSuccess() {
        return success;
    }
}
