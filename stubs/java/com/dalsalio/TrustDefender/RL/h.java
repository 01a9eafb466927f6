// Stand-in for the fraud-profiling SDK's entry point (TrustDefender, not served; native engine and
// profiling server unavailable). It keeps the configuration, assigns the session id and reports the
// result to the listener; no device data leaves the app.
package com.dalsalio.TrustDefender.RL;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class h {
    private static final h INSTANCE = new h();
    private c config;

    /** The SDK instance. */
    public static h M() {
        return INSTANCE;
    }

    /** Sets up the SDK; profiling needs it first. */
    public synchronized void G(c config) {
        this.config = config;
    }

    /**
     * Starts profiling under the options' session id, or a new random one, and tells the listener
     * when done. The result returned at once carries the session id.
     */
    public j.a H(k options, final d listener) {
        String sessionId = options != null && options.sessionId != null && !options.sessionId.isEmpty()
                ? options.sessionId : UUID.randomUUID().toString().replace("-", "");
        final j.a result;
        synchronized (this) {
            result = new j.a(sessionId, config != null && config.context != null);
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.a(result);
                }
            });
        }
        return result;
    }
}
