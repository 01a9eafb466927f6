package util.cipher;

import java.util.Arrays;

/**
 * A symmetric key with the name of its algorithm.
 */
public class CipherInput {

    private final byte[] key;
    private final String algorithm;

    public CipherInput(byte[] key, String algorithm) {
        this.key = key == null ? null : key.clone();
        this.algorithm = algorithm;
    }

    public byte[] getKey() {
        return key == null ? null : key.clone();
    }

    public String getAlgorithm() {
        return algorithm;
    }

    /** A usable key: present and of an AES length. */
    public boolean isValid() {
        return key != null && algorithm != null && (key.length == 16 || key.length == 24 || key.length == 32);
    }

    /** Wipes the key. */
    public void clear() {
        if (key != null) {
            Arrays.fill(key, (byte) 0);
        }
    }
}
