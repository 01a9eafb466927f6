/*
 * Three checks, each asking a different reader for a value; a check passes unless that value is 1.
 * If a VerifyError is thrown while the reader is called, the check prints the stack trace and
 * returns false. Only checkPrimary passes its Context on.
 */
package com.telrofen.welcome_sdk.commons.utils;

import android.content.Context;

import com.calnodor.codec.EventHub;
import com.calnodor.codec.StateReader;
import com.calnodor.codec.StatusReader;

/**
 * Each check fails when its source reports 1 or cannot be verified
 */
public
final class DeviceChecks {

    public static boolean checkPrimary(Context context) {
        int state;
        try {
            state = EventHub.getState(context);
        } catch (VerifyError e) {
            e.printStackTrace();
            return false;
        }
        return state != 1;
    }

    public static boolean checkSecondary(Context context) {
        int state;
        try {
            state = StateReader.readState();
        } catch (VerifyError e) {
            e.printStackTrace();
            return false;
        }
        return state != 1;
    }

    public static boolean checkTertiary(Context context) {
        int status;
        try {
            status = StatusReader.readStatus();
        } catch (VerifyError e) {
            e.printStackTrace();
            return false;
        }
        return status != 1;
    }
}
