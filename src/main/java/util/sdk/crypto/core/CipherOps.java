package util.sdk.crypto.core;

import java.security.PublicKey;

/**
 * Key transport through the secure element of the native library idp-shared.
 */
public final class CipherOps {

    private CipherOps() {
    }

    public static native Session2 openSession() throws ServiceException;

    /** Exports the session key wrapped for the given public key. */
    public static native Response2 exportKey(Session2 session, PublicKey key, String label, byte[] capability)
            throws ServiceException;

    /** Imports a wrapped key into the session. */
    public static native Response2 importKey(byte[] wrapped, Session2 session) throws ServiceException;
}
