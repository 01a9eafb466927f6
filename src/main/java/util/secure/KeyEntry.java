package util.secure;

/**
 * Sensitive bytes that can be read as a copy and wiped.
 */
public interface KeyEntry {

    /** A copy of the bytes. */
    byte[] getData();

    /** Wipes the bytes. */
    void clear();

    int length();
}
