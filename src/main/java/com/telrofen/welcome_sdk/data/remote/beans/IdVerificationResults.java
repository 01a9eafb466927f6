package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONObject;

/** Score block of the ID checks. */
public class IdVerificationResults extends ScoreResults {
    private IdVerificationResults(JSONObject json) {
        super(json);
    }

    public static IdVerificationResults parse(JSONObject json) {
        return new IdVerificationResults(json);
    }
}
