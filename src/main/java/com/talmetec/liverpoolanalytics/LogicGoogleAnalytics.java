package com.talmetec.liverpoolanalytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs one event to Firebase Analytics with the Google-mapped bundle. Exceptions are logged and
 * not rethrown, so the remaining providers still run.
 */
public class LogicGoogleAnalytics {

    FirebaseAnalytics mFirebaseAnalytics;
    Bundle bundle;String event;
    Context ctx;
    public LogicGoogleAnalytics(String evento, Bundle bundleParam, Context this_yes) {
        this.event=evento;
        this.bundle=bundleParam;
        this.ctx=this_yes;
    }

    public void init(){
        try{
        // getInstance returns the app-wide FirebaseAnalytics object, so fetching it for each event
        // does not create a new client.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.ctx);
        mFirebaseAnalytics.logEvent(this.event,
                this.bundle);
        }
        catch(Exception e)
        {
			Log.e("Error(LGA26)::: ", e.getMessage() );
        }
    }
}
