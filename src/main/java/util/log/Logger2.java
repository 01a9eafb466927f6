package util.log;

/** Static log calls in the short form (d, e) some presenters use; they share util.logging.Logger2's output. */
public final class Logger2 {
    private Logger2() {}

    public static void d(String message, Object... args) {
        util.logging.Logger2.debug(message, args);
    }

    public static void d(Throwable throwable) {
        util.logging.Logger2.log(throwable);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        util.logging.Logger2.error(throwable, message, args);
    }

    public static void log(String message, Object... args) {
        util.logging.Logger2.log(message, args);
    }

    public static void error(String message, Object... args) {
        util.logging.Logger2.error(message, args);
    }

    public static void error(Throwable throwable, String message, Object... args) {
        util.logging.Logger2.error(throwable, message, args);
    }
}
