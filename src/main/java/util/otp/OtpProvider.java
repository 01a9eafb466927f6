package util.otp;

import com.welrotec.idp.mobile.authentication.AuthCallback;
import com.welrotec.idp.mobile.core.IdpException;

import util.secure.Buffer2;

/**
 * Generates one-time passwords of a token.
 */
public interface OtpProvider {

    /** Seconds the current password stays valid. */
    int getRemainingSeconds();

    /** The current password; the authentication unlocks the token's key. */
    Buffer2 generateOtp(AuthCallback authentication) throws IdpException;
}
