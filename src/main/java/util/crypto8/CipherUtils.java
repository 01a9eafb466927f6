package util.crypto8;

import java.util.Arrays;

/**
 * Fits key material to the cipher blocks: zero padding up to a block multiple and back.
 */
public final class CipherUtils {

    /** How key material is fitted. */
    public enum CipherMode { MODE }

    private CipherUtils() {
    }

    /** The value zero-padded to a multiple of the block size. */
    public static byte[] wrap(CipherMode mode, byte[] value, int blockSize) {
        int length = (value.length + blockSize - 1) / blockSize * blockSize;
        return Arrays.copyOf(value, Math.max(length, blockSize));
    }

    /** The first {@code length} bytes of the padded value. */
    public static byte[] unwrap(CipherMode mode, byte[] padded, int length) {
        if (length < 0 || length > padded.length) {
            throw new IllegalArgumentException("invalid key length " + length);
        }
        return Arrays.copyOf(padded, length);
    }

    /** Length of the key a key-type byte announces, rounded up to the block size when asked. */
    public static int computeLength(boolean padded, byte keyType, int blockSize) {
        int length = keyType & 0xff;
        return padded ? (length + blockSize - 1) / blockSize * blockSize : length;
    }
}
