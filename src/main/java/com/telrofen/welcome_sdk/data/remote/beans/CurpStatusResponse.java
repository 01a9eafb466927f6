package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Registry status of a CURP. */
public class CurpStatusResponse {
    private final String curp;
    private final String status;

    public CurpStatusResponse(String curp, String status) {
        this.curp = curp;
        this.status = status;
    }

    public static CurpStatusResponse parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static CurpStatusResponse fromJson(JSONObject json) {
        return new CurpStatusResponse(json.optString("curp", null), json.optString("status", null));
    }

    public String getCurp() {
        return curp;
    }

    public String getStatus() {
        return status;
    }
}
