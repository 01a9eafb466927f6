package util.ut;

import android.util.Log;

/** Tree-style logger of the identity module: debug() debug lines with arguments, error() errors, exception() exceptions. */
public final class WelcomeLogger {
    private static final String TAG = "Welcome";

    private WelcomeLogger() {}

    public static void debug(String message, Object... args) {
        Log.d(TAG, util.logging.Logger2.format(message, args));
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, util.logging.Logger2.format(message, args));
    }

    public static void error(Throwable error, String message, Object... args) {
        Log.e(TAG, util.logging.Logger2.format(message, args), error);
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, util.logging.Logger2.format(message, args));
    }

    public static void exception(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }
}
