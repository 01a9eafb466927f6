// Stand-in for the OpenTok (Vonage Video) Session (com.opentok.android; the served wrapper needs the
// unserved v3 core): only the listener types the identity module implements. No video session can
// be opened on this machine.
package com.opentok.android;

public class Session {

    private Session() {
    }

    public interface SessionListener {
    }

    public interface SignalListener {
    }
}
