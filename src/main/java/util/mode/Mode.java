package util.mode;

/**
 * Modes of a token activation.
 */
public final class Mode {

    private Mode() {
    }

    /** STANDARD keeps the delivered token type; EXTENDED marks a 64-byte key with the flag 0x40. */
    public enum Type { STANDARD, EXTENDED }
}
