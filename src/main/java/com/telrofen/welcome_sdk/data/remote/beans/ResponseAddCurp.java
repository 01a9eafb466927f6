package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Answer to adding a CURP to the interview. */
public class ResponseAddCurp {
    private final boolean success;
    private final String curp;

    public ResponseAddCurp(boolean success, String curp) {
        this.success = success;
        this.curp = curp;
    }

    public static ResponseAddCurp parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static ResponseAddCurp fromJson(JSONObject json) {
        return new ResponseAddCurp(json.optBoolean("success"), json.optString("curp", null));
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCurp() {
        return curp;
    }
}
