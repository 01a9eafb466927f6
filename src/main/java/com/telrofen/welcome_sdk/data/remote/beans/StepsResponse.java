package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Steps of the server-side flow. */
public class StepsResponse {
    private final int count;
    private final String current;

    public StepsResponse(int count, String current) {
        this.count = count;
        this.current = current;
    }

    public static StepsResponse parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static StepsResponse fromJson(JSONObject json) {
        return new StepsResponse(json.optInt("count"), json.optString("current", null));
    }

    public int getCount() {
        return count;
    }

    public String getCurrent() {
        return current;
    }
}
