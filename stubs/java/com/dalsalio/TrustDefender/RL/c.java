// Stand-in for the fraud-profiling SDK's configuration builder (TrustDefender, not served; the app calls it
// under these obfuscated names): org id, profiling server, context, HTTP dispatcher and timeout.
package com.dalsalio.TrustDefender.RL;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import util.exec.Dispatcher;

public class c {
    String orgId;
    String fpServer;
    Context context;
    Dispatcher dispatcher;
    long timeoutMillis;

    /** Organisation id. */
    public c w(String orgId) {
        this.orgId = orgId;
        return this;
    }

    /** Profiling server host. */
    public c v(String fpServer) {
        this.fpServer = fpServer;
        return this;
    }

    public c u(Context context) {
        this.context = context;
        return this;
    }

    public c y(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
        return this;
    }

    /** Profiling timeout. */
    public c x(long timeout, TimeUnit unit) {
        this.timeoutMillis = unit.toMillis(timeout);
        return this;
    }
}
