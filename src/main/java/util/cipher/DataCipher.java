package util.cipher;

/**
 * Encryption of stored values with the key of their entry, done by the native library idp-shared.
 */
public final class DataCipher {

    public enum Mode { ENCRYPT, DECRYPT }

    private DataCipher() {
    }

    public static native byte[] process(Mode mode, byte[] data, CipherInput key);
}
