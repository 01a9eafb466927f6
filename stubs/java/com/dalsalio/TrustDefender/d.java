// Stand-in for the fraud-profiling SDK's profiling request (TrustDefender, older API; not served).
package com.dalsalio.TrustDefender;

public class d {
    String sessionId;
    b listener;

    /** Session id to profile under. */
    public d f(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public d e(b listener) {
        this.listener = listener;
        return this;
    }
}
