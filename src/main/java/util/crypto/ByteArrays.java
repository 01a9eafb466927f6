package util.crypto;

/**
 * Big-endian encoding of numbers into byte arrays.
 */
public final class ByteArrays {

    private ByteArrays() {
    }

    public static void putLong(long value, byte[] out, int offset) {
        for (int i = 7; i >= 0; i--) {
            out[offset + i] = (byte) value;
            value >>>= 8;
        }
    }
}
