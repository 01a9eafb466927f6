package util.crypto;

import util.secure.Buffer2;

/**
 * Creates secure text containers.
 */
public interface CryptoProvider {

    /** Wraps the given text. */
    Buffer2 create(String text);
}
