package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Registry data of a CURP. */
public class CurpData {
    private final String curp;
    private final String fullName;
    private final String birthDate;
    private final String gender;

    public CurpData(String curp, String fullName, String birthDate, String gender) {
        this.curp = curp;
        this.fullName = fullName;
        this.birthDate = birthDate;
        this.gender = gender;
    }

    public static CurpData parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static CurpData fromJson(JSONObject json) {
        return new CurpData(json.optString("curp", null), json.optString("fullName", null), json.optString("birthDate", null), json.optString("gender", null));
    }

    public String getCurp() {
        return curp;
    }

    public String getFullName() {
        return fullName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getGender() {
        return gender;
    }
}
