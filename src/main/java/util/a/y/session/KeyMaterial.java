package util.a.y.session;

import java.io.IOException;

/**
 * Key material the native library idp-shared keeps between operations.
 */
public final class KeyMaterial {

    private KeyMaterial() {
    }

    /** Persists the key material. */
    public static native void storeKey() throws IOException;

    /** Releases the key material after an operation. */
    public static native void release();
}
