package util.base.security.engine;

import util.crypto.core.params.CipherParameters;

/**
 * A public-key cipher that processes one block.
 */
public interface AsymmetricCipher {

    void init(boolean forEncryption, CipherParameters params);

    byte[] processBlock(byte[] in, int off, int len) throws CipherTextException;
}
