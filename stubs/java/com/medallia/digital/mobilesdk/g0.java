// Stand-in for the Medallia Digital SDK (com.medallia.digital.mobilesdk, not served), under the
// obfuscated name the app calls: an SDK error.
package com.medallia.digital.mobilesdk;

public class g0 {

    private final String message;

    g0(String message) {
        this.message = message;
    }

    /** The error's message. */
    public String b() {
        return message;
    }
}
