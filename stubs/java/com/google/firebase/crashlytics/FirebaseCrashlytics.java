// Stand-in for Firebase Crashlytics (firebase-crashlytics): breadcrumbs, user ids and recorded
// exceptions go to the device log (tag "FirebaseCrashlytics"); nothing is uploaded.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void setUserId(String identifier) {
        Log.d(TAG, "user id: " + identifier);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal exception", throwable);
    }
}
