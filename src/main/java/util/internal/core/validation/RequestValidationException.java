package util.internal.core.validation;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

/**
 * Raised when a provisioning request fails validation.
 */
public class RequestValidationException extends IdpRuntimeException {

    public RequestValidationException(String message, Object... messageArgs) {
        super(message, messageArgs);
    }
}
