// Stand-in for the Medallia Digital SDK (com.medallia.digital.mobilesdk, not served), under the
// obfuscated name the app calls: the listener of intercept events
// (a: accepted, c: declined, d: deferred, e: displayed); every method does nothing by default.
package com.medallia.digital.mobilesdk;

public class m0 {

    public void a(n0 intercept) {
    }

    public void c(n0 intercept) {
    }

    public void d(n0 intercept) {
    }

    public void e(n0 intercept) {
    }
}
