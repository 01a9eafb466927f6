package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Data the server read from a medical document. */
public class ResponseMedicalDoc {
    private final String memberId;
    private final String name;

    public ResponseMedicalDoc(String memberId, String name) {
        this.memberId = memberId;
        this.name = name;
    }

    public static ResponseMedicalDoc parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static ResponseMedicalDoc fromJson(JSONObject json) {
        return new ResponseMedicalDoc(json.optString("memberId", null), json.optString("name", null));
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }
}
