package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** An onboarding session opened on the server: its token, interview and region. */
public class RemoteSessionBean {
    private final String token;
    private final String interviewId;
    private final String region;

    public RemoteSessionBean(String token, String interviewId, String region) {
        this.token = token;
        this.interviewId = interviewId;
        this.region = region;
    }

    public static RemoteSessionBean parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static RemoteSessionBean fromJson(JSONObject json) {
        return new RemoteSessionBean(json.optString("token", null), json.optString("interviewId", null), json.optString("region", null));
    }

    public String getToken() {
        return token;
    }

    public String getInterviewId() {
        return interviewId;
    }

    public String getRegion() {
        return region;
    }
}
