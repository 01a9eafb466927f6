package com.telrofen.welcome_sdk.data.remote.beans;

import com.telrofen.welcome_sdk.ColorResources;
import com.telrofen.welcome_sdk.DialogRes;

/** Verdict of one check in the interview's score. */
public enum ResultsStatus {
    OK,
    WARN,
    FAIL,
    MANUAL,
    UNKNOWN;

    /** The status named in a score response; anything unknown is UNKNOWN. */
    public static ResultsStatus from(String name) {
        if (name != null) {
            for (ResultsStatus s : values()) {
                if (s.name().equalsIgnoreCase(name)) {
                    return s;
                }
            }
        }
        return UNKNOWN;
    }

    /** The status icon: success, failure, neutral (left to a person) or error (unknown). */
    public int getIconResId() {
        switch (this) {
            case OK:
                return DialogRes.statusIconSuccess;
            case FAIL:
                return DialogRes.statusIconFailure;
            case WARN:
            case MANUAL:
                return DialogRes.statusIconNeutral;
            default:
                return DialogRes.statusIconError;
        }
    }

    /** The colour of the status text. */
    public int getColorResId() {
        switch (this) {
            case OK:
                return ColorResources.success;
            case FAIL:
                return ColorResources.fail;
            default:
                return ColorResources.statusText;
        }
    }
}
