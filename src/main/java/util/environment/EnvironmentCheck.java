package util.environment;

import android.os.Build;

/**
 * Tells whether the app runs in an emulated environment.
 */
public final class EnvironmentCheck {

    private EnvironmentCheck() {
    }

    public static boolean isActive() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || model.contains("Emulator") || model.contains("Android SDK built for");
    }
}
