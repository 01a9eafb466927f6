package util.secure;

/**
 * Sensitive text (a PIN, a password) kept as bytes in a known encoding, never as a String.
 */
public interface Buffer2 extends KeyEntry {

    /** Number of characters. */
    int getLength();

    Buffer2 copy();
}
