package util.crypto2;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;

/**
 * CipherFactory creates the default {@link CipherEngine}.
 */
public final class CipherFactory {

    /**
     * Returns a new default engine.
     * @return CipherEngine
     */
    public static BlockCipher create() {
        return new AESEngine();
    }

}
