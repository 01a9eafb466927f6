package util.random;

/**
 * Source of random bytes.
 */
public interface RandomSource {

    void fill(byte[] data);
}
