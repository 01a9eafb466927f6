package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** The customer an approved interview created. */
public class CustomerResponse {
    private final String customerId;
    private final String token;

    public CustomerResponse(String customerId, String token) {
        this.customerId = customerId;
        this.token = token;
    }

    public static CustomerResponse parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static CustomerResponse fromJson(JSONObject json) {
        return new CustomerResponse(json.optString("customerId", null), json.optString("token", null));
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getToken() {
        return token;
    }
}
