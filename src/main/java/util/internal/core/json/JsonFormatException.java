package util.internal.core.json;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

/**
 * Raised when a server answer is not the JSON expected.
 */
public class JsonFormatException extends IdpRuntimeException {

    public JsonFormatException(String message, Object... messageArgs) {
        super(message, messageArgs);
    }
}
