package util.crypto9;

import java.math.BigInteger;

import util.crypto.core.params.CipherParameters;

/**
 * An RSA key: modulus and exponent.
 */
public class RsaKey implements CipherParameters {

    private final boolean privateKey;
    private final BigInteger modulus;
    private final BigInteger exponent;

    public RsaKey(boolean privateKey, BigInteger modulus, BigInteger exponent) {
        this.privateKey = privateKey;
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public boolean isPrivate() {
        return privateKey;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public BigInteger getExponent() {
        return exponent;
    }
}
