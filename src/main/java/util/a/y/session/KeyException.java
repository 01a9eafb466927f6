package util.a.y.session;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * Exception raised by key operations of the secure core (wrapping, unwrapping, key storage).
 */
public class KeyException extends IdpException {

    public KeyException(int subcode, String message) {
        super(3200, subcode, message);
    }

    public KeyException(int subcode, Throwable cause, String message) {
        super(3200, subcode, cause, message);
    }
}
