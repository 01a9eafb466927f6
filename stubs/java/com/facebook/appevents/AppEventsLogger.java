// Stand-in for the Facebook SDK (com.facebook.android facebook-core/-login; served, but it refuses to
// work uninitialized and, initialized, calls graph.facebook.com, which this machine must not):
// app events are written to the Android log (tag "AppEventsLogger") and nothing is sent.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        Log.d(TAG, "activateApp " + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d(TAG, "event " + eventName + " " + parameters);
    }

    public void flush() {
    }
}
