package util.core.storage.errors;

import util.a.y.session.KeyException;

/**
 * Raised when the key store fails; carries its status code.
 */
public class StoreException extends KeyException {

    private final int code;

    public StoreException(int code, String message) {
        super(code, message);
        this.code = code;
    }

    /** The status code of the key store. */
    @Override
    public int getCode() {
        return code;
    }
}
