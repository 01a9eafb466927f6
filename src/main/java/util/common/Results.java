package util.common;

import util.core.storage.errors.StoreException;

/**
 * Turns the status codes of the native key store into exceptions.
 */
public final class Results {

    private Results() {
    }

    public static void check(int status) throws StoreException {
        if (status != 0) {
            throw new StoreException(status, "key store error " + status);
        }
    }
}
