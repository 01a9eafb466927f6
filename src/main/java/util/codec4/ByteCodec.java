package util.codec4;

import com.welrotec.idp.mobile.authentication.AuthCallback;
import com.welrotec.idp.mobile.authentication.mode.pin.PinAuthenticator;

/**
 * Checks the authentication handed to a token.
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    /** Tokens are unlocked with a PIN. */
    public static void requirePinAuth(AuthCallback authentication, Object credentials) {
        if (!(authentication instanceof PinAuthenticator)) {
            throw new IllegalArgumentException("a PIN authentication is required");
        }
        if (credentials == null) {
            throw new IllegalStateException("the token has no credentials");
        }
    }
}
