package com.telrofen.welcome_sdk.data.remote.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Capture thresholds the server sets for the interview. */
public class CaptureSettings {
    private final double blurThreshold;
    private final double glareThreshold;
    private final int captureAttempts;

    public CaptureSettings(double blurThreshold, double glareThreshold, int captureAttempts) {
        this.blurThreshold = blurThreshold;
        this.glareThreshold = glareThreshold;
        this.captureAttempts = captureAttempts;
    }

    public static CaptureSettings parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static CaptureSettings fromJson(JSONObject json) {
        return new CaptureSettings(json.optDouble("blurThreshold", 0), json.optDouble("glareThreshold", 0), json.optInt("captureAttempts"));
    }

    public double getBlurThreshold() {
        return blurThreshold;
    }

    public double getGlareThreshold() {
        return glareThreshold;
    }

    public int getCaptureAttempts() {
        return captureAttempts;
    }
}
