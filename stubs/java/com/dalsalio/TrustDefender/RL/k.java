// Stand-in for the fraud-profiling SDK's per-request profiling options (TrustDefender, not served).
package com.dalsalio.TrustDefender.RL;

public class k {
    String sessionId;

    /** Session id to profile under; without one the SDK makes its own. */
    public k d(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
