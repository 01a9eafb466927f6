package util.sdk.core.errors;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

/**
 * Raised when the secure keypad is used in a state that does not allow it.
 */
public class SecurityStateException extends IdpRuntimeException {

    public SecurityStateException(String message, Object... messageArgs) {
        super(message, messageArgs);
    }
}
