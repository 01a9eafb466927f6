// Part of the Firebase stand-ins (no counterpart in the real SDK): reads the JSON files under the
// app's assets/firebase/ that stand in for the Firebase servers, and turns JSON into the plain
// values Firebase hands out (Map, List, Long, Double, Boolean, String).
package com.google.firebase;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalData {

    private static final Gson GSON = new Gson();

    private LocalData() {
    }

    /** The parsed asset assets/firebase/{name}, or null when the app ships no such file. */
    public static Object readAsset(String name) {
        try (InputStream in = FirebaseApp.getInstance().getApplicationContext().getAssets().open("firebase/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return fromJson(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            throw new IllegalStateException("assets/firebase/" + name + " is not valid JSON", e);
        }
    }

    public static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        return json;
    }

    /**
     * Maps a plain value onto the type a caller asks for: numbers widen or narrow, maps and lists
     * are converted entry by entry, and other classes are filled field by field (through Gson, so
     * their @SerializedName names apply). A value that does not fit throws, as Firebase does.
     */
    @SuppressWarnings("unchecked")
    public static <T> T convert(Object raw, Type type) {
        if (raw == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> container = (Class<?>) parameterized.getRawType();
            Type[] args = parameterized.getActualTypeArguments();
            if (Map.class.isAssignableFrom(container) && raw instanceof Map) {
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) raw).entrySet()) {
                    map.put(e.getKey(), convert(e.getValue(), args[1]));
                }
                return (T) map;
            }
            if (Collection.class.isAssignableFrom(container) && (raw instanceof List || raw instanceof Map)) {
                List<Object> list = new ArrayList<>();
                for (Object item : raw instanceof Map ? ((Map<?, ?>) raw).values() : (List<?>) raw) {
                    list.add(convert(item, args[0]));
                }
                return (T) list;
            }
        }
        if (type instanceof Class) {
            Class<?> c = (Class<?>) type;
            if (c == Object.class || c.isInstance(raw)) {
                return (T) raw;
            }
            if (raw instanceof Number) {
                Number n = (Number) raw;
                if (c == Integer.class || c == int.class) return (T) Integer.valueOf(n.intValue());
                if (c == Long.class || c == long.class) return (T) Long.valueOf(n.longValue());
                if (c == Double.class || c == double.class) return (T) Double.valueOf(n.doubleValue());
                if (c == Float.class || c == float.class) return (T) Float.valueOf(n.floatValue());
            }
            if (c == Boolean.class || c == boolean.class || c == String.class || Number.class.isAssignableFrom(c)) {
                throw new IllegalArgumentException("Failed to convert value of type "
                        + raw.getClass().getName() + " to " + c.getName());
            }
        }
        return GSON.fromJson(GSON.toJsonTree(raw), type);
    }

    /** The plain form of a value a caller stores: objects are taken field by field, as Gson writes them. */
    public static Object toPlain(Object value) {
        if (value == null) {
            return null;
        }
        try {
            return fromJson(new JSONTokener(GSON.toJson(value)).nextValue());
        } catch (JSONException e) {
            throw new IllegalArgumentException("Cannot store " + value.getClass().getName(), e);
        }
    }

    /** A deep copy of a plain value, so a snapshot keeps what it saw. */
    @SuppressWarnings("unchecked")
    public static Object copy(Object raw) {
        if (raw instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) raw).entrySet()) {
                map.put(e.getKey(), copy(e.getValue()));
            }
            return map;
        }
        if (raw instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) raw) {
                list.add(copy(item));
            }
            return list;
        }
        return raw;
    }
}
