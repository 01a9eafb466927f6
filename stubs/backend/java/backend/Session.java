package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One client session (JSESSIONID cookie): the logged-in user's live record, so the user's changes (password,
 * addresses, cards, phones, wishlists, orders...) hold for the whole run, the bag and the checkout state.
 */
final class Session {

    private static final Map<String, Session> ALL = new ConcurrentHashMap<>();
    /** The users' live records, read once from users.json; the Auth0 stand-in reads the same records. */
    static final JsonArray USERS = Json.data("users").getAsJsonArray();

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

    /** Logs the user record in: this session works on the user's live record. */
    void login(JsonObject record) {
        user = record;
    }

    void logout() {
        user = null;
        bag = Bag.empty();
        state.entrySet().clear();
    }

    /** The session's list of the given name inside the user record (or the session state for guests). */
    JsonArray list(String name) {
        return Json.arr(user != null ? user : state, name);
    }

    static JsonObject findUser(String key, String value) {
        for (com.google.gson.JsonElement e : USERS) {
            JsonObject u = e.getAsJsonObject();
            if (value != null && value.equalsIgnoreCase(Json.string(u, key))) {
                return u;
            }
        }
        return null;
    }
}
