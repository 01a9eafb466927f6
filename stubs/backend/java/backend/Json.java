package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

/** Shared JSON helpers: builders, lookups, the ATG status block and the data files. */
final class Json {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, JsonElement> DATA = new HashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000);

    private Json() {
    }

    /** A data file of backend-data/ (a fresh copy each call, so callers may change it). */
    static synchronized JsonElement data(String name) {
        JsonElement e = DATA.get(name);
        if (e == null) {
            String file = name + ".json";
            try (InputStream in = open(file)) {
                e = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (Exception ex) {
                throw new IllegalStateException("backend data " + file, ex);
            }
            DATA.put(name, e);
        }
        return e.deepCopy();
    }

    static JsonObject obj(String name) {
        return data(name).getAsJsonObject();
    }

    private static InputStream open(String file) throws Exception {
        InputStream in = Json.class.getClassLoader().getResourceAsStream("backend-data/" + file);
        if (in != null) {
            return in;
        }
        Path p = Paths.get("stubs/backend/data", file);
        return Files.newInputStream(p);
    }

    /** Builds an object from key/value pairs; values may be JSON elements, strings, numbers, booleans or null. */
    static JsonObject object(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonArray array(Object... items) {
        JsonArray a = new JsonArray();
        for (Object it : items) {
            a.add(el(it));
        }
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object it : (Collection<?>) v) {
                a.add(el(it));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Success carries no error description: the app tells success by getErrorDescription() == null in places. */
    static JsonObject okStatus() {
        return object("status", "OK", "statusCode", 0);
    }

    /** An ATG business error: HTTP 200, a status code other than 0 and the message the app shows. */
    static JsonObject fail(int code, String message) {
        return object("status", object("status", "ERROR", "statusCode", code, "errorDescription", message,
                "detailedErrorDescription", message), "message", message, "errorMessage", message);
    }

    /** The error every personal service gives when the session has no logged-in user. */
    static JsonObject noSession() {
        return fail(2, "Por favor inicia sesión antes de continuar.");
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double number(JsonObject o, String key) {
        try {
            return o.get(key).getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int integer(JsonObject o, String key) {
        return (int) number(o, key);
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(key, e);
        }
        return e.getAsJsonArray();
    }

    static JsonObject child(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            o.add(key, e);
        }
        return e.getAsJsonObject();
    }

    /** The first object of the array whose field equals the value (compared as text), or null. */
    static JsonObject find(JsonArray a, String key, String value) {
        if (a == null || value == null) {
            return null;
        }
        for (JsonElement e : a) {
            if (e.isJsonObject() && value.equalsIgnoreCase(string(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean remove(JsonArray a, String key, String value) {
        JsonObject hit = find(a, key, value);
        return hit != null && a.remove(hit);
    }

    /** Copies the named request parameters that were sent into the object. */
    static JsonObject put(JsonObject target, Req r, String... keys) {
        for (String k : keys) {
            String v = r.p(k);
            if (v != null) {
                target.addProperty(k, v);
            }
        }
        return target;
    }

    static String id(String prefix) {
        return prefix + IDS.incrementAndGet();
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A date in Mexico City time, days from now, in the given pattern. */
    static String date(String pattern, double days) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, new Locale("es", "MX"));
        f.setTimeZone(TimeZone.getTimeZone("America/Mexico_City"));
        return f.format(new Date(System.currentTimeMillis() + (long) (days * 86400000L)));
    }

    static String img(String name) {
        return BackendServer.BASE + "img/" + name + ".png";
    }
}
