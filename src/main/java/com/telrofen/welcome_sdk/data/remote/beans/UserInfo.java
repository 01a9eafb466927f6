package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** The interview's customer. */
public class UserInfo {
    private final String name;
    private final String email;

    public UserInfo(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public static UserInfo parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static UserInfo fromJson(JSONObject json) {
        return new UserInfo(json.optString("name", null), json.optString("email", null));
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
