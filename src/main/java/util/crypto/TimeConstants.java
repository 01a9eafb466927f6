package util.crypto;

/**
 * Settings of a time-based one-time password (TOTP): number of digits, time step, algorithm.
 */
public interface TimeConstants {

    /** Key scheme of the token. */
    enum Scheme { DEFAULT }

    /** Key strength of the token. */
    enum Strength { DEFAULT }

    /** Unit of the time step; NONE for an event-based token. */
    enum Digest { DEFAULT, NONE, SECONDS, MINUTES, HOURS }

    /** MAC algorithm of the password; READY marks a session that is already authenticated. */
    enum CheckMode {
        DEFAULT, READY, SHA1, SHA256, SHA512;

        /** The code the native library knows the algorithm by. */
        public int getCode() {
            return ordinal();
        }
    }

    /** Number of digits of the password (6 to 10). */
    void setBlockSize(int digits);

    /** Length of the time step, in units of {@link Digest}. */
    void setKeyIterations(int period);
}
