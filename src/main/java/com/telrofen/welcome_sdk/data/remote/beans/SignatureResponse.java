package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Answer to uploading the signature. */
public class SignatureResponse extends ResponseSuccess {
    private final boolean success;
    private final String url;

    public SignatureResponse(boolean success, String url) {
        super(success);
        this.success = success;
        this.url = url;
    }

    public static SignatureResponse parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static SignatureResponse fromJson(JSONObject json) {
        return new SignatureResponse(json.optBoolean("success"), json.optString("url", null));
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUrl() {
        return url;
    }
}
