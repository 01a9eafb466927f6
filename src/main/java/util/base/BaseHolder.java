/*
 * Subclass of SecureElementHandle that builds its superclass with a null argument.
 */
package util.base;

import util.fingerprint2.SecureElementHandle;

public class BaseHolder extends SecureElementHandle {
    protected BaseHolder() {
        super(null);
    }
}
