/*
 * Declares the two instance logging methods that DefaultLogger implements, plus static helpers
 * that write straight to android.util.Log under the fixed TAG. Helpers taking a message and
 * arguments pass through format, and the alias methods (e, exception, logThrowable, logError) each
 * end in one of the error overloads.
 */
package util.logging;

public interface Logger2 {
    void logLines(String lines);
    void logError(String description, Throwable throwable);

    /** Tag of the static log calls below. */
    String TAG = "ShoppingApp";

    /** Formats like String.format when arguments follow; a message without arguments is taken as is. */
    static String format(String message, Object... args) {
        // Without arguments the message is returned unparsed, so a stray % is harmless and a null
        // message becomes the text null.
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            return String.format(String.valueOf(message), args);
        } catch (java.util.IllegalFormatException e) {
            // A mismatched pattern falls back to plain joining, e.g. format("%d", "x") gives %d
            // [x].
            return message + " " + java.util.Arrays.toString(args);
        }
    }

    static void log(String message, Object... args) {
        android.util.Log.d(TAG, format(message, args));
    }

    static void log(Throwable throwable) {
        // The throwable's toString, or null, becomes the message, and its stack trace is attached.
        android.util.Log.d(TAG, String.valueOf(throwable), throwable);
    }

    static void verbose(String message, Object... args) {
        android.util.Log.v(TAG, format(message, args));
    }

    static void debug(String message, Object... args) {
        android.util.Log.d(TAG, format(message, args));
    }

    static void info(String message, Object... args) {
        android.util.Log.i(TAG, format(message, args));
    }

    static void warn(String message, Object... args) {
        android.util.Log.w(TAG, format(message, args));
    }

    static void error(String message, Object... args) {
        android.util.Log.e(TAG, format(message, args));
    }

    static void error(Throwable throwable) {
        android.util.Log.e(TAG, String.valueOf(throwable), throwable);
    }

    static void error(Throwable throwable, String message, Object... args) {
        android.util.Log.e(TAG, format(message, args), throwable);
    }

    static void e(Throwable throwable, String message, Object... args) {
        error(throwable, message, args);
    }

    static void exception(Throwable throwable) {
        error(throwable);
    }

    /** Logs [throwable] as an error (the capture presenters' name). */
    static void logThrowable(Throwable throwable) {
        logError(throwable);
    }

    static void logError(Throwable throwable) {
        error(throwable);
    }

    static void logError(Throwable throwable, String message) {
        // Passing no arguments means the message is logged literally.
        error(throwable, message);
    }

    static void logCount(String message, int count) {
        debug(message + " " + count);
    }

    static void logFlag(String message, boolean flag) {
        debug(message + " " + flag);
    }

    /**
     * Values are joined into the text before debug, so logTiming("load", 120, 3) logs load 120 ms,
     * 3 without format parsing.
     */
    static void logTiming(String message, long millis, int count) {
        debug(message + " " + millis + " ms, " + count);
    }

    static void logValue(String message, Object value) {
        debug(message + " " + value);
    }
}
