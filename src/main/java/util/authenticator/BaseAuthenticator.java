package util.authenticator;

import com.welrotec.idp.mobile.authentication.b;

import javax.crypto.SecretKey;

/**
 * An authenticator that keeps the key it unlocks.
 */
public abstract class BaseAuthenticator implements b {

    private final KeyHolder keyHolder = new KeyHolder();

    public KeyHolder getKeyHolder() {
        return keyHolder;
    }

    /** Holds the key an authenticator unlocked. */
    public static final class KeyHolder {

        private SecretKey key;

        public synchronized void setKey(SecretKey key) {
            this.key = key;
        }

        public synchronized SecretKey getKey() {
            return key;
        }
    }
}
