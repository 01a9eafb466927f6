package util.base.security.engine;

import java.security.SecureRandom;

/**
 * Random source and strength (in bits) of a key generation.
 */
public class KeyGenParameters {

    private final SecureRandom random;
    private final int strength;

    public KeyGenParameters(SecureRandom random, int strength) {
        this.random = random;
        this.strength = strength;
    }

    public SecureRandom getRandom() {
        return random;
    }

    public int getStrength() {
        return strength;
    }
}
