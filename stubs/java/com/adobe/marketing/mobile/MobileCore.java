// Stand-in for the Adobe Experience Platform Mobile SDK core (com.adobe.marketing.mobile, not
// served): tracked states and actions go to the Android log (tag "AdobeExperienceSDK") instead of
// Adobe's servers.
package com.adobe.marketing.mobile;

import android.util.Log;

import java.util.Map;

public final class MobileCore {

    private static final String TAG = "AdobeExperienceSDK";

    private MobileCore() {
    }

    public static void trackState(String state, Map<String, String> contextData) {
        Log.d(TAG, "trackState " + state + " " + contextData);
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        Log.d(TAG, "trackAction " + action + " " + contextData);
    }
}
