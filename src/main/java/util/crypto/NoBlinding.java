/*
 * Blinding setting that always reports itself off; RsaBlindVerifier installs it in its
 * constructor.
 */
package util.crypto;

import java.math.BigInteger;

/**
 * Disables blinding behavior.
 */
public class NoBlinding  implements Blinding {
    private static final BigInteger ZERO = BigInteger.valueOf(0);

    @Override
    public boolean isEnabled() {
        return false;
    }

}
