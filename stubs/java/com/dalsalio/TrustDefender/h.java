// Stand-in for the fraud-profiling SDK's entry point (TrustDefender, older API used by checkout step 3; engine
// and profiling server unavailable): keeps the configuration and the session id, reports completion to the
// listener on the main thread; no device data leaves the app.
package com.dalsalio.TrustDefender;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class h {
    private static final h INSTANCE = new h();
    private a config;
    private e lastResult;

    public static h B() {
        return INSTANCE;
    }

    /** Sets up the SDK once; a second call answers THM_Already_Initialised. */
    public synchronized f F(a config) {
        if (this.config != null) {
            return f.THM_Already_Initialised;
        }
        if (config == null || config.orgId == null || config.orgId.isEmpty()) {
            return f.THM_Invalid_Org_ID;
        }
        this.config = config;
        return f.THM_OK;
    }

    /** Starts profiling; THM_NotYet until F succeeded. */
    public synchronized f u(final d request) {
        if (config == null) {
            return f.THM_NotYet;
        }
        String sessionId = request.sessionId != null && !request.sessionId.isEmpty()
                ? request.sessionId : UUID.randomUUID().toString().replace("-", "");
        final e result = new e(sessionId, f.THM_OK);
        lastResult = result;
        if (request.listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    request.listener.a(result);
                }
            });
        }
        return f.THM_OK;
    }

    /** The last profiling result (its session id), or an empty one before any. */
    public synchronized e C() {
        return lastResult != null ? lastResult : new e("", f.THM_NotYet);
    }

    /** Stops background work of the SDK after profiling; nothing runs in this stand-in. */
    public void t(int flags) {
    }
}
