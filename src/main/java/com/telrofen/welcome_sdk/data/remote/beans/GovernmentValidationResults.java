package com.telrofen.welcome_sdk.data.remote.beans;

import androidx.core.util.Pair;

import org.json.JSONObject;

/** Score block of the government registry check. */
public class GovernmentValidationResults extends ScoreResults {
    private GovernmentValidationResults(JSONObject json) {
        super(json);
    }

    public static GovernmentValidationResults parse(JSONObject json) {
        return new GovernmentValidationResults(json);
    }

    /** The registry's answer (the overall value, e.g. "ineConnectionError" when the registry could not be reached)
     * with the overall (value, status) pair; UNKNOWN when the block has no overall. */
    public Pair<String, Pair<String, ResultsStatus>> getStatus() {
        Pair<String, ResultsStatus> overall = getOverallScoreAndResultStatus();
        if (overall == null) {
            overall = new Pair<>(null, ResultsStatus.UNKNOWN);
        }
        return new Pair<>(overall.first == null ? "" : overall.first, overall);
    }
}
