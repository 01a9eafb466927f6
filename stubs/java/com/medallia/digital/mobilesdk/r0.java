// Stand-in for the Medallia Digital SDK (com.medallia.digital.mobilesdk, not served), under the
// obfuscated name the app calls: the SDK's entry point. No Medallia server is reachable here, so no
// intercept is ever offered and showing a form reports an error to its callback.
package com.medallia.digital.mobilesdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class r0 {

    private static final Map<String, Object> CUSTOM_PARAMETERS = new HashMap<>();
    private static m0 interceptListener;

    private r0() {
    }

    /** Sets a custom parameter that targets the surveys. */
    public static synchronized void f(String name, Object value) {
        CUSTOM_PARAMETERS.put(name, value);
    }

    /** Sets the listener for intercept (survey invitation) events. */
    public static synchronized void g(m0 listener) {
        interceptListener = listener;
    }

    /** Shows a form; the callback hears, on the main thread, that the form could not be loaded. */
    public static void h(String formId, p0 callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.b(new g0("Form " + formId + " is not available: the survey service cannot be reached")));
    }
}
