// Stand-in for Google Analytics for Firebase (firebase-analytics): events and user properties go
// to the device log (tag "FA") instead of Google's servers.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static final class Param {
        public static final String CREATIVE_SLOT = "creative_slot";
        public static final String ITEM_BRAND = "item_brand";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String PRICE = "price";
        public static final String PROMOTION_ID = "promotion_id";
        public static final String PROMOTION_NAME = "promotion_name";

        private Param() {
        }
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FA", "Logging event: " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.d("FA", "Setting user property: " + name + " = " + value);
    }

    public void setUserId(String id) {
        Log.d("FA", "Setting user id: " + id);
    }
}
