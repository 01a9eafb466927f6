package util.ut;

import android.util.Log;

/** Static log calls of the identity module and the insurance flow: lines go to logcat under one tag. */
public final class Logger2 {
    private static final String TAG = "Welcome";

    private Logger2() {}

    public static void log(String message, Object... args) {
        Log.d(TAG, util.logging.Logger2.format(message, args));
    }

    public static void report(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void c(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
