package util.fingerprint;

import util.crypto6.KeyHandle;
import util.crypto6.SessionState;

/**
 * The device fingerprint a stored token is bound to: its session and key.
 */
public class Fingerprint {

    private final SessionState session;
    private final KeyHandle key;

    public Fingerprint(SessionState session, KeyHandle key) {
        this.session = session;
        this.key = key;
    }

    public SessionState getSession() {
        return session;
    }

    public KeyHandle getKey() {
        return key;
    }
}
