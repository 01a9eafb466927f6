// Stand-in for the Medallia Digital SDK (com.medallia.digital.mobilesdk, not served), under the
// obfuscated name the app calls: the callback of showing a form.
package com.medallia.digital.mobilesdk;

public interface p0 {

    void onSuccess();

    /** The form could not be shown. */
    void b(g0 error);
}
