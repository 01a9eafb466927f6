package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONObject;

/** Score block of the government registry check. */
public class GovernmentValidationResults extends ScoreResults {
    private GovernmentValidationResults(JSONObject json) {
        super(json);
    }

    public static GovernmentValidationResults parse(JSONObject json) {
        return new GovernmentValidationResults(json);
    }
}
