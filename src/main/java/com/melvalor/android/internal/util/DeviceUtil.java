package com.melvalor.android.internal.util;

import android.os.Build;

import androidx.annotation.NonNull;

import java.util.TimeZone;

/** Device facts sent with events. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** Maker and model, e.g. "Google Pixel 7". */
    @NonNull
    public static String machine() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @NonNull
    public static String osVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /** The device's time zone id, e.g. "America/Mexico_City". */
    @NonNull
    public static String timeZoneString() {
        return TimeZone.getDefault().getID();
    }
}
