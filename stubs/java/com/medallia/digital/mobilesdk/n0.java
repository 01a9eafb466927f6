// Stand-in for the Medallia Digital SDK (com.medallia.digital.mobilesdk, not served), under the
// obfuscated name the app calls: the data of an intercept event.
package com.medallia.digital.mobilesdk;

public class n0 {

    n0() {
    }
}
