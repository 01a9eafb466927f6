package util.base.security.engine;

/**
 * Raised when decrypted data has invalid padding.
 */
public class CipherTextException extends Exception {

    public CipherTextException(String message) {
        super(message);
    }
}
