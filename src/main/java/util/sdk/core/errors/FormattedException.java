package util.sdk.core.errors;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

/**
 * Raised when the module refuses to run in the current environment (for example under a debugger).
 */
public class FormattedException extends IdpRuntimeException {

    public FormattedException(String message, Object... messageArgs) {
        super(message, messageArgs);
    }
}
