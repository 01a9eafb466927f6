// Stand-in for the fraud-profiling SDK's result types (TrustDefender, not served).
package com.dalsalio.TrustDefender.RL;

public class j {
    /** Outcome of one profiling request: its session id and whether it completed. */
    public static class a {
        private final String sessionId;
        private final boolean ok;

        a(String sessionId, boolean ok) {
            this.sessionId = sessionId;
            this.ok = ok;
        }

        /** Session id the backend uses to look up this device's profile. */
        public String a() {
            return sessionId;
        }

        public boolean b() {
            return ok;
        }
    }
}
