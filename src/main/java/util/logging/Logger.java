package util.logging;

/** Static log calls of the camera screens; they share Logger2's tag and formatting. */
public final class Logger {
    private Logger() {}

    public static void log(String message, Object... args) {
        Logger2.log(message, args);
    }

    public static void debug(String message, Object... args) {
        Logger2.debug(message, args);
    }

    public static void warn(String message, Object... args) {
        Logger2.warn(message, args);
    }

    public static void error(String message, Object... args) {
        Logger2.error(message, args);
    }

    public static void error(Throwable throwable, String message, Object... args) {
        Logger2.error(throwable, message, args);
    }
}
