package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** An onboarding flow configured on the server. */
public class Flow {
    private final String id;
    private final String name;

    public Flow(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Flow parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static Flow fromJson(JSONObject json) {
        return new Flow(json.optString("id", null), json.optString("name", null));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
