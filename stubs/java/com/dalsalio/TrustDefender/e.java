// Stand-in for the fraud-profiling SDK's profiling result (TrustDefender, older API; not served).
package com.dalsalio.TrustDefender;

public class e {
    private final String sessionId;
    private final f status;

    e(String sessionId, f status) {
        this.sessionId = sessionId;
        this.status = status;
    }

    /** Session id of the profiled device. */
    public String a() {
        return sessionId;
    }

    public f b() {
        return status;
    }
}
