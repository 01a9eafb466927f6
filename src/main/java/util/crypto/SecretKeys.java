package util.crypto;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds secret keys from raw bytes.
 */
public final class SecretKeys {

    private SecretKeys() {
    }

    /** An AES key over the bytes. */
    public static SecretKey fromBytes(byte[] material) {
        return new SecretKeySpec(material, "AES");
    }
}
