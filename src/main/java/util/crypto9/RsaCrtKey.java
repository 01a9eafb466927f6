package util.crypto9;

import java.math.BigInteger;

/**
 * An RSA private key with its Chinese-remainder parameters.
 */
public class RsaCrtKey extends RsaKey {

    private final BigInteger p;
    private final BigInteger q;
    private final BigInteger dP;
    private final BigInteger dQ;
    private final BigInteger qInv;

    public RsaCrtKey(BigInteger modulus, BigInteger privateExponent, BigInteger p, BigInteger q,
            BigInteger dP, BigInteger dQ, BigInteger qInv) {
        super(true, modulus, privateExponent);
        this.p = p;
        this.q = q;
        this.dP = dP;
        this.dQ = dQ;
        this.qInv = qInv;
    }

    public BigInteger getP() {
        return p;
    }

    public BigInteger getQ() {
        return q;
    }

    public BigInteger getDP() {
        return dP;
    }

    public BigInteger getDQ() {
        return dQ;
    }

    public BigInteger getQInv() {
        return qInv;
    }
}
