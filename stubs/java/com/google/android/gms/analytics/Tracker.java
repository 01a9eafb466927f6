// Stand-in for Google Analytics v4 for Android (play-services-analytics-impl, not served): a tracker writes each hit (its fields over the
// tracker's own) to the Android log, tag "GAv4", instead of sending it to Google.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final Map<String, String> fields = new HashMap<>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public synchronized void set(String key, String value) {
        fields.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> all = new TreeMap<>(fields);
        all.putAll(hit);
        Log.d("GAv4", "Hit: " + all);
    }
}
