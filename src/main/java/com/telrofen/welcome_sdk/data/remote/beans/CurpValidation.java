package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Whether the registry confirms a CURP for the given names. */
public class CurpValidation {
    private final String curp;
    private final boolean valid;

    public CurpValidation(String curp, boolean valid) {
        this.curp = curp;
        this.valid = valid;
    }

    public static CurpValidation parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static CurpValidation fromJson(JSONObject json) {
        return new CurpValidation(json.optString("curp", null), json.optBoolean("valid"));
    }

    public String getCurp() {
        return curp;
    }

    public boolean isValid() {
        return valid;
    }
}
