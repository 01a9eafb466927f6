package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One request: its path, its parameters (query, form or JSON body, merged), its session and the reply type. */
final class Req {

    final String method;
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, String> vars = new HashMap<>();
    final HttpExchange ex;
    final String raw;
    JsonElement body;
    Session session;
    boolean newSession;
    /** Content type of a byte[] answer; null sends JSON. */
    String type;
    /** HTTP status to send instead of 200 (the non-ATG servers report errors this way). */
    int status;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        String m = ex.getRequestMethod();
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        this.method = override != null ? override.toUpperCase() : m;
        this.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        decode(ex.getRequestURI().getRawQuery());
        raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String t = raw.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            try {
                body = JsonParser.parseString(t);
                if (body.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } catch (RuntimeException ignored) {
                body = null;
            }
        } else if (!t.isEmpty()) {
            decode(t);
        }
        // The card NIP services name the card and device in headers.
        for (String h : new String[]{"cardId", "deviceId"}) {
            if (header(h) != null) {
                params.putIfAbsent(h, header(h));
            }
        }
        // Params objects serialised whole by Gson carry their form parameters under "paramsMap".
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("paramsMap") && body.getAsJsonObject().get("paramsMap").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().getAsJsonObject("paramsMap").entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        String sid = cookie("JSESSIONID");
        session = sid == null ? null : Session.get(sid);
        if (session == null) {
            session = Session.create(sid);
            newSession = sid == null;
        }
    }

    private void decode(String query) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    String cookie(String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1].replace("\"", "");
                }
            }
        }
        return null;
    }

    /** The user name and password of a Basic Authorization header, or null. */
    String[] basicAuth() {
        String h = header("Authorization");
        if (h == null || !h.startsWith("Basic ")) {
            return null;
        }
        try {
            String[] up = new String(java.util.Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            return up.length == 2 ? up : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The first non-empty value among the named parameters (path variables included), or null. */
    String p(String... names) {
        for (String n : names) {
            String v = vars.containsKey(n) ? vars.get(n) : params.get(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    /** The named parameter, or the default when it was not sent. */
    String or(String name, String def) {
        String v = p(name);
        return v == null ? def : v;
    }

    int i(String name, int def) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    double d(String name, double def) {
        try {
            return Double.parseDouble(p(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    boolean b(String name) {
        return "true".equalsIgnoreCase(p(name));
    }

    /** The JSON body as an object (an empty one when the body was not a JSON object). */
    JsonObject json() {
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** A JSON body array, or the array under the given key of the body object. */
    JsonArray array(String key) {
        if (body != null && body.isJsonArray()) {
            return body.getAsJsonArray();
        }
        JsonElement e = json().get(key);
        if (e != null && e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        String v = params.get(key);
        if (v != null && v.trim().startsWith("[")) {
            try {
                return JsonParser.parseString(v).getAsJsonArray();
            } catch (RuntimeException ignored) {
                // falls through to the comma list
            }
        }
        JsonArray out = new JsonArray();
        if (v != null) {
            for (String s : v.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    JsonObject user() {
        return session.user;
    }
}
