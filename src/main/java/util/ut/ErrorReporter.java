package util.ut;

import android.util.Log;

/** Reports an error the identity module caught and carries on from. */
public final class ErrorReporter {
    private ErrorReporter() {}

    public static void report(Throwable error) {
        Log.e("Welcome", String.valueOf(error), error);
    }
}
