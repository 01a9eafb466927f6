package util.sdk.core.state;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

/**
 * Raised when a provisioning or activation session is used in the wrong state.
 */
public class SessionStateException extends IdpRuntimeException {

    public SessionStateException(String message, Object... messageArgs) {
        super(message, messageArgs);
    }
}
