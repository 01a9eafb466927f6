package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Result of one step of the server-side flow. */
public class StepResult {
    private final String stepId;
    private final String status;

    public StepResult(String stepId, String status) {
        this.stepId = stepId;
        this.status = status;
    }

    public static StepResult parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static StepResult fromJson(JSONObject json) {
        return new StepResult(json.optString("stepId", null), json.optString("status", null));
    }

    public String getStepId() {
        return stepId;
    }

    public String getStatus() {
        return status;
    }
}
