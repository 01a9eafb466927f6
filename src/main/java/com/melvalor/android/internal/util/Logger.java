package com.melvalor.android.internal.util;

import android.util.Log;

/**
 * SDK log. Levels: 1000 error, 2000 warning, 3000 info, 4000 debug; messages above the threshold
 * are dropped. The message parts are joined without separators.
 */
public final class Logger {
    private static final String PREFIX = "Melvalor-";
    private static final int DEFAULT_THRESHOLD = 2000;
    private static volatile int threshold = DEFAULT_THRESHOLD;

    private Logger() {
    }

    public static void setLogThreshold(int level) {
        threshold = level;
    }

    /** Back to the default level; when debuggable, the host app's debug builds log more. */
    public static void setLogThresholdToDefault(boolean initial) {
        threshold = DEFAULT_THRESHOLD;
    }

    public static boolean isLoggable(int level) {
        return level <= threshold;
    }

    public static void log(int level, String tag, Throwable error, Object... parts) {
        if (!isLoggable(level)) {
            return;
        }
        StringBuilder message = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                message.append(part);
            }
        }
        String fullTag = PREFIX + tag;
        if (level <= 1000) {
            Log.e(fullTag, message.toString(), error);
        } else if (level <= 2000) {
            Log.w(fullTag, message.toString(), error);
        } else if (level <= 3000) {
            Log.i(fullTag, message.toString(), error);
        } else {
            Log.d(fullTag, message.toString(), error);
        }
    }
}
