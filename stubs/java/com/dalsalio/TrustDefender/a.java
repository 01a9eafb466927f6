// Stand-in for the fraud-profiling SDK's configuration (TrustDefender, older API; not served).
package com.dalsalio.TrustDefender;

import android.content.Context;

public class a {
    String orgId;
    Context context;
    int timeoutSeconds;

    /** Organisation id. */
    public a u(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public a t(Context context) {
        this.context = context;
        return this;
    }

    /** Profiling timeout in seconds. */
    public a v(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        return this;
    }
}
