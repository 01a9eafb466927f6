package com.telrofen.welcome_sdk.data.remote.beans;

import androidx.core.util.Pair;

import com.telrofen.welcome_sdk.ColorResources;
import com.telrofen.welcome_sdk.DialogRes;
import com.telrofen.welcome_sdk.commons.utils.ResponseParser;

import org.json.JSONObject;

/** One block of the interview's score: its overall {"value","status"} pair and the pairs of its checks. */
public abstract class ScoreResults {
    protected final JSONObject json;
    private final Pair<String, ResultsStatus> overall;

    protected ScoreResults(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
        this.overall = ResponseParser.parseStatus(this.json.optJSONObject("overall"));
    }

    protected Pair<String, ResultsStatus> pair(String key) {
        return ResponseParser.parseStatus(json.optJSONObject(key));
    }

    public Pair<String, ResultsStatus> getOverallScoreAndResultStatus() {
        return overall;
    }

    public String getOverallScore() {
        return overall == null ? null : overall.first;
    }

    public ResultsStatus getResultStatus() {
        return overall == null ? ResultsStatus.UNKNOWN : overall.second;
    }

    /** OK passes; WARN and MANUAL are left to a person. */
    public boolean getOverallStatusIsPositive() {
        return getResultStatus() == ResultsStatus.OK;
    }

    public int getOverallStatusIconResId() {
        return getResultStatus().getIconResId();
    }

    public int getOverallStatusColorResId() {
        return getResultStatus().getColorResId();
    }
}
