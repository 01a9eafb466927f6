package mx.com.mitedor.shoppingapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import mx.com.mitedor.shoppingapp.common.AppSession;

/** Key-value strings kept on the device across launches (a private SharedPreferences file). */
public final class StorageManager {

    private static final String FILE = "storage_manager";
    private static StorageManager instance;

    private StorageManager() {
    }

    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return AppSession.getInstance().getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /** The stored value of key, or null. */
    public String get(String key) {
        return preferences().getString(key, null);
    }
}
