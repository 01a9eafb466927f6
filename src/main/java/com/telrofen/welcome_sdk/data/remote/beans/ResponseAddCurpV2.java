package com.telrofen.welcome_sdk.data.remote.beans;

import com.telrofen.welcome_sdk.commons.utils.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

/** The CURP the registry generated for the customer's data, whether it is valid, and the registry's record. */
public class ResponseAddCurpV2 {
    private final String curp;
    private final boolean valid;
    private final Map<String, Object> data;

    public ResponseAddCurpV2(String curp, boolean valid, Map<String, Object> data) {
        this.curp = curp;
        this.valid = valid;
        this.data = data;
    }

    public static ResponseAddCurpV2 parse(ResponseBody body) throws IOException, JSONException {
        JSONObject json = new JSONObject(body.string());
        return new ResponseAddCurpV2(json.optString("curp", null), json.optBoolean("valid"),
                ResponseParser.toMap(json.optJSONObject("data")));
    }

    public String getCurp() {
        return curp;
    }

    public boolean isValid() {
        return valid;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
