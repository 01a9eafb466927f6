package util.sdk.secure.error;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

/**
 * Raised when a locked vault is used.
 */
public class VaultLockedException extends IdpRuntimeException {

    public VaultLockedException(String message, Object... messageArgs) {
        super(message, messageArgs);
    }
}
