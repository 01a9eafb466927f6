package util.verify;

import android.content.Context;

/**
 * Licence verification of the secure-token module. It is done by the native library idp-shared,
 * which is not part of this build; the call fails with UnsatisfiedLinkError.
 */
public final class Verifier {

    private Verifier() {
    }

    /** Answers the challenge for the application in the given context. */
    public static native int verify(Context context, int challenge);
}
