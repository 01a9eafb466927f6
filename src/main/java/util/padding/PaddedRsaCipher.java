package util.padding;

import java.math.BigInteger;
import java.security.SecureRandom;

import util.base.security.engine.AsymmetricCipher;
import util.base.security.engine.CipherTextException;
import util.crypto.core.params.CipherParameters;
import util.crypto9.RsaKeyPair;
import util.rsa.RsaEngine;

/**
 * RSA with PKCS#1 v1.5 padding (block type 2 for encryption).
 */
public class PaddedRsaCipher implements AsymmetricCipher {

    private final RsaEngine engine;
    private SecureRandom random;
    private boolean forEncryption;

    public PaddedRsaCipher(RsaEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(boolean forEncryption, CipherParameters params) {
        this.forEncryption = forEncryption;
        this.random = params instanceof RsaKeyPair ? ((RsaKeyPair) params).getRandom() : new SecureRandom();
        engine.init(forEncryption, params);
    }

    @Override
    public byte[] processBlock(byte[] in, int off, int len) throws CipherTextException {
        if (!forEncryption) {
            throw new UnsupportedOperationException("PKCS#1 decryption is not used");
        }
        int blockSize = engine.getMaxMessageSize();
        if (len > blockSize - 10) {
            throw new IllegalArgumentException("input data too large");
        }
        byte[] block = new byte[blockSize];
        block[0] = 2;
        int padEnd = block.length - len - 1;
        for (int i = 1; i < padEnd; i++) {
            byte b;
            do {
                b = (byte) random.nextInt(256);
            } while (b == 0);
            block[i] = b;
        }
        block[padEnd] = 0;
        System.arraycopy(in, off, block, padEnd + 1, len);
        BigInteger input = engine.decodeBlock(block, 0, block.length);
        return engine.padToBlock(engine.applyPrivateKey(input));
    }
}
