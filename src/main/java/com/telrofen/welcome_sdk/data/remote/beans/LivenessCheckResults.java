package com.telrofen.welcome_sdk.data.remote.beans;

import androidx.core.util.Pair;

import org.json.JSONObject;

/** Score block of the liveness check: its score and the selfie's photo quality. */
public class LivenessCheckResults extends ScoreResults {
    private LivenessCheckResults(JSONObject json) {
        super(json);
    }

    public static LivenessCheckResults parse(JSONObject json) {
        return new LivenessCheckResults(json);
    }

    public Pair<String, ResultsStatus> getLivenessScore() {
        return pair("livenessScore");
    }

    public Pair<String, ResultsStatus> getPhotoQuality() {
        return pair("photoQuality");
    }
}
