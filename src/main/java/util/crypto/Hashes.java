package util.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Key derivation by hashing.
 */
public final class Hashes {

    /** Hash functions a key can be derived with. */
    public enum Algorithm {
        DEFAULT("SHA-256");

        private final String name;

        Algorithm(String name) {
            this.name = name;
        }
    }

    private Hashes() {
    }

    /** The first {@code length} bytes of the hash of the data. */
    public static byte[] derive(Algorithm algorithm, byte[] data, int length) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm.name).digest(data);
            if (length > hash.length) {
                throw new IllegalArgumentException("cannot derive " + length + " bytes");
            }
            return Arrays.copyOf(hash, length);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
