package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** A stored record of the interview. */
public class RecordResponse {
    private final String id;
    private final String status;

    public RecordResponse(String id, String status) {
        this.id = id;
        this.status = status;
    }

    public static RecordResponse parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static RecordResponse fromJson(JSONObject json) {
        return new RecordResponse(json.optString("id", null), json.optString("status", null));
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
