package util.fingerprint2;

import com.sun.jna.Callback;

/**
 * Callback the native library idp-shared calls when a session ends.
 */
public interface FingerprintCallback extends Callback {

    void invoke(com.sun.jna.Pointer session);
}
