package util.crypto2;

import util.base.crypto.engine.CipherEngine;
import util.defaults.DefaultCipherEngine;

/**
 * CipherFactory creates the default {@link CipherEngine}.
 */
public final class CipherFactory {

    /**
     * Returns a new default engine.
     * @return CipherEngine
     */
    public static CipherEngine create() {
        return new DefaultCipherEngine();
    }

}
