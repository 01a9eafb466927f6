package util.crypto2;

import util.lib.crypto.core.BlockCipher;
import util.rsa.RsaBlockEngine;

/**
 * CipherFactory creates the default {@link CipherEngine}.
 */
public final class CipherFactory {

    /**
     * Returns a new default engine.
     * @return CipherEngine
     */
    public static BlockCipher create() {
        return new RsaBlockEngine();
    }

}
