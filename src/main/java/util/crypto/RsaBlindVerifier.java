/*
 * Checks a signature pair (r, s) over a message against key values that init stores in keyParams.
 * verifyBlinded truncates the message to the bit length of the order from getExponent, and calls w
 * the inverse of s modulo that order. It then tests that (getPrivateExponent()^(h·w) ·
 * getValue()^(r·w) mod getModulus()) mod order equals r. init also picks a SecureRandom through
 * initRandom, which is requested only when signing with blinding turned off. init must run before
 * verifyBlinded, which reads keyParams.
 */
package util.crypto;

import java.math.BigInteger;
import java.security.SecureRandom;

import util.crypto9.DefaultKeyHolder;
import util.crypto9.KeyHolder;
import util.crypto9.KeyTriple;
import util.crypto9.ModularValue;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.CipherParameters;

/**
 * Signature verifier working on the key parameters passed to {@link #init}.
 */
public class RsaBlindVerifier {
    private static final byte[] EMPTY_BYTES = new byte[]{};
    private static int keySize = 195;

    private final Blinding blinding;
    private SecureRandom random;
    private KeyHolder keyParams;

    public RsaBlindVerifier() {
        this.blinding = new NoBlinding();
    }

    /**
     * When the order has fewer bits than the data, keeps only the leading bitLength/8 bytes. For
     * example, a 160-bit order and a 32-byte message keep the first 20 bytes; otherwise the whole
     * array is read as a non-negative integer.
     */
    private BigInteger truncate(BigInteger modulus, byte[] data) {
        BigInteger result;
        if (modulus.bitLength() < data.length * 8) {
            int bitLength = modulus.bitLength() / 8;
            byte[] modInt = new byte[bitLength];
            System.arraycopy(data, 0, modInt, 0, bitLength);
            result = new BigInteger(1, modInt);
        } else {
            result = new BigInteger(1, data);
        }
        return result;
    }

    public boolean verifyBlinded(byte[] message, BigInteger r, BigInteger s) {
        KeyTriple keyTriple = this.keyParams.getKey();
        BigInteger modulus = keyTriple.getExponent();
        BigInteger truncate = this.truncate(modulus, message);
        BigInteger zero = BigInteger.valueOf(0);
        // Both values must lie strictly between zero and the group order
        if (zero.compareTo(r) < 0 && modulus.compareTo(r) > 0 && zero.compareTo(s) < 0 && modulus.compareTo(s) > 0) {
            // BigInteger.modInverse throws ArithmeticException when s has no inverse modulo the
            // order.
            BigInteger modInverse = s.modInverse(modulus);
            // First exponent: the truncated message times the inverse of s, reduced modulo the
            // order.
            BigInteger unblindedRs = truncate.multiply(modInverse).mod(modulus);
            // Second exponent: r times the same inverse, reduced modulo the order.
            BigInteger unblindedS = r.multiply(modInverse).mod(modulus);
            BigInteger nd = keyTriple.getModulus();
            BigInteger unblindedTruncate = keyTriple.getPrivateExponent().modPow(unblindedRs, nd);
            // Requires keyParams to also be a ModularValue, whose value is raised to the second
            // exponent.
            BigInteger truncatedSig = ((ModularValue)this.keyParams).getValue().modPow(unblindedS, nd);
            // Both powers are combined modulo getModulus() and reduced by the order before the
            // comparison with r.
            return unblindedTruncate.multiply(truncatedSig).mod(nd).mod(modulus).equals(r);
        }
        return false;
    }

    /**
     * For signing, takes both key and random from ParametersWithRandom, or the key alone with no
     * random. For verifying, it stores the parameters as a ModularValue with no random.
     */
    public void init(boolean forSigning, CipherParameters cipherParameters) {
        SecureRandom defaultSecureRandom;
        if (forSigning) {
            if (cipherParameters instanceof ParametersWithRandom) {
                ParametersWithRandom rsaKeyPairParameters = (ParametersWithRandom) cipherParameters;
                keyParams = (DefaultKeyHolder) rsaKeyPairParameters.getParameters();
                defaultSecureRandom = rsaKeyPairParameters.getRandom();
            } else {
                keyParams = (DefaultKeyHolder) cipherParameters;
                defaultSecureRandom = null;
            }
        } else {
            keyParams = (ModularValue) cipherParameters;
            defaultSecureRandom = null;
        }
        // With the default NoBlinding this condition reduces to forSigning.
        random = initRandom(forSigning && !blinding.isEnabled(), defaultSecureRandom);
    }

    /**
     * Returns null when no random is needed and the supplied random when there is one; only
     * otherwise does it build one by reflection.
     */
    protected SecureRandom initRandom(boolean needed, SecureRandom default2) {
        try {
            if (!needed) {
                return null;
            }
            if (default2 != null) {
                return default2;
            }
            try {
                byte seed = EMPTY_BYTES[12];
                String cls = readText(seed, seed, seed);
                return (SecureRandom) Class.forName(cls).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            } catch (Throwable failure) {
                // Reflection wraps constructor failures, so the underlying cause is rethrown when
                // present instead of the wrapper.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /** Builds a string from the encoded byte table. */
    private static String readText(byte lengthSeed, short offsetSeed, int valueSeed) {
        int length = 26 - (lengthSeed * 2);
        int value = 106 + (valueSeed * 4);
        byte[] table = EMPTY_BYTES;
        int offset = 3 - (offsetSeed * 4);
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        if (table == null) {
            value = offset + (-value) - 3;
        }
        while (true) {
            out[pos] = (byte) value;
            offset++;
            if (pos == last) {
                return new String(out, 0);
            }
            byte next = table[offset];
            pos++;
            value = value + (-next) - 3;
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged without a throws
        // clause; the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
