/*
 * Builds HTTP Basic authorization header values and tests strings for being null or empty.
 */
package util.auth;

import android.util.Base64;

import androidx.annotation.NonNull;

public class HttpAuthUtils {
    public static String basicAuthHeader(@NonNull String username, @NonNull String password) {
        // Joins name and password with a colon and encodes their default-charset bytes; NO_WRAP
        // keeps the value on one line, as a header needs.
        return "Basic " + Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
