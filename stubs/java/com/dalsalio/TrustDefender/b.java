// Stand-in for the fraud-profiling SDK's completion listener (TrustDefender, older API; not served).
package com.dalsalio.TrustDefender;

public interface b {
    /** Called on the main thread when profiling ends. */
    void a(e result);
}
