package util.base.security.engine;

/**
 * A message digest.
 */
public interface Digest {

    /** Name of the algorithm. */
    String name();

    void update(byte[] in, int off, int len);

    /** Size of the digest, in bytes. */
    int blockSize();

    /** Writes the digest and resets; returns its size. */
    int writeState(byte[] out, int off);

    void resetState();
}
