package util.memory;

import com.sun.jna.NativeLibrary;

/**
 * Entry to the native library idp-shared for the requests that have no binding of their own in
 * this build. Loading fails while the library is absent (UnsatisfiedLinkError), which is where the
 * secure-token flows stop.
 */
public final class IdpShared {

    public static final String LIBRARY = "idp-shared";

    private IdpShared() {
    }

    public static int call() {
        NativeLibrary.getInstance(LIBRARY);
        throw new UnsupportedOperationException("no binding for this request of " + LIBRARY);
    }
}
