package mx.com.mitedor.shoppingapp.utils;

import android.util.Log;

/** Debug log of the session and login steps, under a tag per step. */
public class AppLogger {

    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Log.d(tag == null ? "AppLogger" : tag, message == null ? "" : message);
    }
}
