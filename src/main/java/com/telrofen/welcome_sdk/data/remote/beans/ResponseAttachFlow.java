package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Answer to attaching flows to the session. */
public class ResponseAttachFlow {
    private final boolean success;

    public ResponseAttachFlow(boolean success) {
        this.success = success;
    }

    public static ResponseAttachFlow parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static ResponseAttachFlow fromJson(JSONObject json) {
        return new ResponseAttachFlow(json.optBoolean("success"));
    }

    public boolean isSuccess() {
        return success;
    }
}
