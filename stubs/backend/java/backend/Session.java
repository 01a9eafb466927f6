package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One client session (JSESSIONID cookie): the logged-in user's record, copied from users.json at login so the
 * session's changes (addresses, cards, phones, wishlists, orders...) stay with it, the bag and the checkout state.
 */
final class Session {

    private static final Map<String, Session> ALL = new ConcurrentHashMap<>();

    final String id;
    JsonObject user;
    JsonObject bag = Bag.empty();
    /** Per-area scratch data (checkout choices, guest wishlists, card application...). */
    final JsonObject state = new JsonObject();

    private Session(String id) {
        this.id = id;
    }

    static Session get(String id) {
        return ALL.get(id);
    }

    static Session create(String id) {
        Session s = new Session(id != null ? id : UUID.randomUUID().toString().replace("-", ""));
        ALL.put(s.id, s);
        return s;
    }

    /** Logs the user record in: this session now works on its own copy (kept when the same user logs in again). */
    void login(JsonObject record) {
        if (user == null || !J.s(user, "profileId").equals(J.s(record, "profileId"))) {
            user = record.deepCopy();
        }
    }

    void logout() {
        user = null;
        bag = Bag.empty();
        state.entrySet().clear();
    }

    /** The session's list of the given name inside the user record (or the session state for guests). */
    JsonArray list(String name) {
        return J.arr(user != null ? user : state, name);
    }

    static JsonObject findUser(String key, String value) {
        for (com.google.gson.JsonElement e : J.data("users").getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            if (value != null && value.equalsIgnoreCase(J.s(u, key))) {
                return u;
            }
        }
        return null;
    }
}
