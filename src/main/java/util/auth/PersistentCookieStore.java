/*
 * Keeps cookies in an in-memory java.net cookie store and mirrors a chosen set of cookie names
 * into the private SharedPreferences file CookiePrefsFile, with one entry per name. add writes
 * qualifying cookies to both places, and loadAllCookies parses the saved entries back into memory;
 * the constructor runs it when asked. The name list is static, so every instance and the static
 * loadCookies share whichever list the latest constructor set. Reads and removals touch only
 * memory; only clear also wipes the saved file.
 */
package util.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class PersistentCookieStore implements CookieStore {
    private final SharedPreferences prefs;
    private final CookieStore cookieStore;

    /**
     * Static and replaced by each constructor call; a null or empty list turns off saving and
     * loading.
     */
    public static List<String> cookieNames;

    public PersistentCookieStore(Context context, List<String> _cookieNames, Boolean loadAllOnStart) {
        prefs = context.getApplicationContext().getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        cookieStore = new CookieManager().getCookieStore();
        cookieNames = _cookieNames;

        // A null flag counts as false, so nothing is loaded until loadAllCookies is called.
        if (loadAllOnStart != null && loadAllOnStart == true)
        {
            loadAllCookies();
        }
    }

    /**
     * Parses each saved entry into a new list without touching any store. Names with no entry or
     * an unparsable one are skipped, so the result can be shorter than the name list.
     */
    public static List<HttpCookie> loadCookies(SharedPreferences prefs) {
        // This local list shadows the static field, which is why the field is reached through the
        // class name below.
        List<HttpCookie> cookieNames = new ArrayList<HttpCookie>();
        if (PersistentCookieStore.cookieNames == null || PersistentCookieStore.cookieNames.isEmpty())
            return cookieNames;
        for (String cookieName : PersistentCookieStore.cookieNames) {
            String encodedCookie = prefs.getString(cookieName, "");

            // Turns the ;$ attribute markers of the saved version-1 form into ordinary ;
            // attributes, so that HttpCookie.parse treats them as attributes.
            encodedCookie = encodedCookie.replace(";$", "; ");

            if (encodedCookie.isEmpty())
                continue;
            try {
                // Only the first cookie parsed from the entry is kept.
                HttpCookie cookie = HttpCookie.parse(encodedCookie).get(0);
                cookieNames.add(cookie);
            }
            catch(Exception e) {
                String errorMessage = "Json syntax error in cookie " + cookieName + " " + encodedCookie;
            }
        }
        return cookieNames;
    }

    /**
     * Parses the same way as loadCookies, but the result goes into the in-memory store; a parse
     * failure leaves that name unloaded without any signal.
     */
    private void loadCookie(Gson gson, String cookieName) {
        String encodedCookie = prefs.getString(cookieName, "");

        encodedCookie = encodedCookie.replace(";$", "; ");

        if (encodedCookie.isEmpty())
            return;
        try {
            HttpCookie cookie = HttpCookie.parse(encodedCookie).get(0);
            // The store key is a URI built from the cookie's own domain.
            cookieStore.add(URI.create(cookie.getDomain()), cookie);
        }
        catch(Exception e) {}
    }

    private void saveCookie(String cookieName, HttpCookie cookie) {
        SharedPreferences.Editor prefsWriter = prefs.edit();
        // Stored as the version-1 HttpCookie.toString form, which keeps domain and path for the
        // loaders to parse back; a later cookie with the same name overwrites it.
        HttpCookie stored = (HttpCookie) cookie.clone();
        stored.setVersion(1);
        prefsWriter.putString(cookieName, stored.toString());
        // apply schedules the disk write in the background, while the new value is visible in
        // memory at once.
        prefsWriter.apply();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        // Only the named cookies on the root path are persisted
        if (cookieNames != null && !cookieNames.isEmpty() && cookieNames.contains(cookie.getName()) && cookie.getPath().equalsIgnoreCase("/"))
            saveCookie(cookie.getName(), cookie);

        // Every cookie, saved or not, lands in memory keyed by its domain rather than by the uri
        // argument.
        cookieStore.add(URI.create(cookie.getDomain()), cookie);
    }

    public void loadAllCookies(){
        Gson gson = new Gson();
        if (cookieNames != null && !cookieNames.isEmpty())
            for (String cookieName : cookieNames) {
                loadCookie(gson, cookieName);
            }
    }

    @Override
    public List<HttpCookie>  get(URI uri) {
        // Lookups see only memory, so saved cookies appear here only after they are loaded.
        return cookieStore.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return cookieStore.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return cookieStore.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // Removes the cookie from memory only; a saved copy survives and returns on the next load.
        return cookieStore.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        // Empties memory but keeps the saved entries, unlike clear.
        return cookieStore.removeAll();
    }

    /**
     * Borra las cookies en memoria y las guardadas.
     */
    public void clear() {
        cookieStore.removeAll();
        // Clears every key in the preferences file, not just the listed cookie names.
        prefs.edit().clear().apply();
    }
}
