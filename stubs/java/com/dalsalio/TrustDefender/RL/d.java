// Stand-in for the fraud-profiling SDK's completion listener (TrustDefender, not served).
package com.dalsalio.TrustDefender.RL;

public interface d {
    /** Called on the main thread when a profiling request ends. */
    void a(j.a result);
}
