package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** CURP the registry finds for the customer's data. */
public class CurpLookupResponse {
    private final String curp;
    private final boolean found;

    public CurpLookupResponse(String curp, boolean found) {
        this.curp = curp;
        this.found = found;
    }

    public static CurpLookupResponse parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static CurpLookupResponse fromJson(JSONObject json) {
        return new CurpLookupResponse(json.optString("curp", null), json.optBoolean("found"));
    }

    public String getCurp() {
        return curp;
    }

    public boolean isFound() {
        return found;
    }
}
