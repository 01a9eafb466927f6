package util.ut;

import android.util.Log;

/** Tree-style logger of the identity module: a() debug lines with arguments, c() errors, d() exceptions. */
public final class a {
    private static final String TAG = "Welcome";

    private a() {}

    public static void a(String message, Object... args) {
        Log.d(TAG, util.logging.Logger2.format(message, args));
    }

    public static void c(String message, Object... args) {
        Log.e(TAG, util.logging.Logger2.format(message, args));
    }

    public static void e(Throwable error, String message, Object... args) {
        Log.e(TAG, util.logging.Logger2.format(message, args), error);
    }

    public static void k(String message, Object... args) {
        Log.w(TAG, util.logging.Logger2.format(message, args));
    }

    public static void d(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }
}
