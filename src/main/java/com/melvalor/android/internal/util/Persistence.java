package com.melvalor.android.internal.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.DependencyManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** SDK state kept as JSON files in the app's private files folder. */
public final class Persistence {
    private static final String TAG = "Persistence";

    private Persistence() {
    }

    @Nullable
    private static File file(@NonNull String name) {
        Context context = DependencyManager.getAppContext();
        return context == null ? null : new File(context.getFilesDir(), name);
    }

    public static boolean saveRawJSONToFile(@NonNull String name, @NonNull String json) {
        File file = file(name);
        if (file == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger.log(1000, TAG, e, "Cannot save ", name);
            return false;
        }
    }

    @Nullable
    private static String load(@NonNull String name) {
        File file = file(name);
        if (file == null || !file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            return new String(NetworkingUtil.byteArrayFromInputStream(in, (int) file.length()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.log(1000, TAG, e, "Cannot read ", name);
            return null;
        }
    }

    @Nullable
    public static JSONObject loadJSONFromFile(@NonNull String name) {
        String text = load(name);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            Logger.log(1000, TAG, e, "Damaged ", name);
            return null;
        }
    }

    @Nullable
    public static JSONArray loadJSONArrayFromFile(@NonNull String name) {
        String text = load(name);
        try {
            return text == null ? null : new JSONArray(text);
        } catch (JSONException e) {
            Logger.log(1000, TAG, e, "Damaged ", name);
            return null;
        }
    }

    public static void deleteFilename(@NonNull String name) {
        File file = file(name);
        if (file != null && file.exists() && !file.delete()) {
            Logger.log(2000, TAG, null, "Cannot delete ", name);
        }
    }
}
