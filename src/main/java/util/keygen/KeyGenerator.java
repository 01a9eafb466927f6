package util.keygen;

import util.base.security.engine.KeyGenParameters;

/**
 * Generates random key bytes of the configured strength.
 */
public class KeyGenerator {

    private KeyGenParameters parameters;

    public void initialize(KeyGenParameters parameters) {
        this.parameters = parameters;
    }

    public byte[] generateRandomBytes() {
        if (parameters == null) {
            throw new IllegalStateException("key generator not initialised");
        }
        byte[] key = new byte[(parameters.getStrength() + 7) / 8];
        parameters.getRandom().nextBytes(key);
        return key;
    }
}
