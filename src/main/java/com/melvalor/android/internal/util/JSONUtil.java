package com.melvalor.android.internal.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** JSON access that never throws: failures are logged and give null or false. */
public final class JSONUtil {
    private static final String TAG = "JSONUtil";

    private JSONUtil() {
    }

    /** Puts value (null removes the key); false when it could not be stored. */
    public static boolean put(@Nullable JSONObject json, @NonNull String key, @Nullable Object value) {
        if (json == null) {
            return false;
        }
        try {
            json.put(key, value);
            return true;
        } catch (JSONException e) {
            Logger.log(1000, TAG, e, "Cannot put ", key);
            return false;
        }
    }

    /** Copies every key of source into target. */
    public static void putAll(@Nullable JSONObject target, @Nullable JSONObject source) {
        if (target == null || source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(target, key, source.opt(key));
        }
    }

    @Nullable
    public static Object get(@Nullable JSONObject json, @NonNull String key) {
        return json == null || json.isNull(key) ? null : json.opt(key);
    }

    /** The value under key when it is of type (numbers are converted between Integer, Long and Double). */
    @Nullable
    public static Object objectOfType(@NonNull Class<?> type, @NonNull String key, @Nullable JSONObject json) {
        Object value = get(json, key);
        if (value == null) {
            return null;
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class) {
                return number.intValue();
            } else if (type == Long.class) {
                return number.longValue();
            } else if (type == Double.class) {
                return number.doubleValue();
            }
        }
        return null;
    }

    @Nullable
    public static String getString(@Nullable JSONObject json, @NonNull String key) {
        return (String) objectOfType(String.class, key, json);
    }

    @Nullable
    public static Long getLong(@Nullable JSONObject json, @NonNull String key) {
        return (Long) objectOfType(Long.class, key, json);
    }

    @Nullable
    public static Integer getInteger(@Nullable JSONObject json, @NonNull String key) {
        return (Integer) objectOfType(Integer.class, key, json);
    }

    @Nullable
    public static JSONObject getJSONObject(@Nullable JSONObject json, @NonNull String key) {
        return (JSONObject) objectOfType(JSONObject.class, key, json);
    }

    @Nullable
    public static JSONArray getJSONArray(@Nullable JSONObject json, @NonNull String key) {
        return (JSONArray) objectOfType(JSONArray.class, key, json);
    }

    @Nullable
    public static Object arrayGet(@Nullable JSONArray array, int index) {
        return array == null || array.isNull(index) ? null : array.opt(index);
    }

    @Nullable
    public static JSONObject arrayGetJSONObject(@Nullable JSONArray array, int index) {
        Object value = arrayGet(array, index);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    @Nullable
    public static String arrayGetString(@Nullable JSONArray array, int index) {
        Object value = arrayGet(array, index);
        return value instanceof String ? (String) value : null;
    }

    /** Appends value; with skipNull a null value is not added. */
    public static void arrayPut(@Nullable JSONArray array, @Nullable Object value, boolean skipNull) {
        if (array == null || (value == null && skipNull)) {
            return;
        }
        array.put(value == null ? JSONObject.NULL : value);
    }

    /** A new object with the same top-level keys. */
    @Nullable
    public static JSONObject shallowCopy(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject copy = new JSONObject();
        putAll(copy, json);
        return copy;
    }

    public static boolean jsonObjectsEqual(@Nullable JSONObject a, @Nullable JSONObject b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.toString().equals(b.toString());
    }

    @Nullable
    public static JSONArray jsonArrayFromString(@Nullable String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            Logger.log(1000, TAG, e, "Not a JSON array: ", text);
            return null;
        }
    }
}
