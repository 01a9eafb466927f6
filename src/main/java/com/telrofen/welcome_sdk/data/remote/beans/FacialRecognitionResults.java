package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONObject;

/** Score block of the selfie-to-ID comparison, and whether the face already belongs to a customer. */
public class FacialRecognitionResults extends ScoreResults {
    private FacialRecognitionResults(JSONObject json) {
        super(json);
    }

    public static FacialRecognitionResults parse(JSONObject json) {
        return new FacialRecognitionResults(json);
    }

    public boolean isExistingUser() {
        return json.optBoolean("existingUser", false);
    }
}
