package util.secure;

/**
 * Time source of the key operations.
 */
public final class KeyUtil {

    private KeyUtil() {
    }

    /** Current time in milliseconds since the epoch. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
