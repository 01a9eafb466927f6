package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** State of the government-registry validation: 0 done, 1 failed, higher values the step under way. */
public class ValidationResponse {
    private final int status;

    public ValidationResponse(int status) {
        this.status = status;
    }

    public static ValidationResponse parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static ValidationResponse fromJson(JSONObject json) {
        return new ValidationResponse(json.optInt("status", 1));
    }

    public int getStatus() {
        return status;
    }
}
