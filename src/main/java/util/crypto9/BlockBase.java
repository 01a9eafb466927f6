package util.crypto9;

/**
 * A DES key: refuses the weak and semi-weak keys.
 */
public class BlockBase extends ByteBlock {

    /** The 16 weak and semi-weak DES keys, 8 bytes each. */
    private static final String[] WEAK_KEYS = {
        "0101010101010101", "fefefefefefefefe", "e0e0e0e0f1f1f1f1", "1f1f1f1f0e0e0e0e",
        "011f011f010e010e", "1f011f010e010e01", "01e001e001f101f1", "e001e001f101f101",
        "01fe01fe01fe01fe", "fe01fe01fe01fe01", "1fe01fe00ef10ef1", "e01fe01ff10ef10e",
        "1ffe1ffe0efe0efe", "fe1ffe1ffe0efe0e", "e0fee0fef1fef1fe", "fee0fee0fef1fef1",
    };

    public BlockBase(byte[] key) {
        super(key);
        if (blockMatches(key, 0)) {
            throw new IllegalArgumentException("weak DES key");
        }
    }

    /** Whether the 8 bytes at the offset are a weak or semi-weak DES key. */
    public static boolean blockMatches(byte[] key, int offset) {
        if (key.length - offset < 8) {
            throw new IllegalArgumentException("key material too short");
        }
        for (String weak : WEAK_KEYS) {
            boolean same = true;
            for (int i = 0; i < 8 && same; i++) {
                same = key[offset + i] == (byte) Integer.parseInt(weak.substring(2 * i, 2 * i + 2), 16);
            }
            if (same) {
                return true;
            }
        }
        return false;
    }
}
