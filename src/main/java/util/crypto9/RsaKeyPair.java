package util.crypto9;

import java.security.SecureRandom;

import util.crypto.core.params.CipherParameters;

/**
 * Cipher parameters with the random source the padding draws from.
 */
public class RsaKeyPair implements CipherParameters {

    private final CipherParameters parameters;
    private final SecureRandom random;

    public RsaKeyPair(CipherParameters parameters, SecureRandom random) {
        this.parameters = parameters;
        this.random = random;
    }

    public CipherParameters getParameters() {
        return parameters;
    }

    public SecureRandom getRandom() {
        return random;
    }
}
