/*
 * Keeps a small most-recently-used cache of PageData entries, looked up by page id, behind one
 * shared instance. Reads go through findOrLoad: takeCached scans the list and moves a hit to the
 * front, and on a miss loadKey asks a SessionLoader for the entry, inserts it at index 0 and trims
 * the list to five. getValue and getMaxAge read from whatever entry comes back and fall back to ""
 * and 1000. updateModules compares a version held in ShoppingAppApplication.valueMap with the
 * cached version. When the map's version is newer, it fetches the keys through FirebaseManager,
 * writes them as JSON to the cache directory, reloads the entry with refreshKey and then calls
 * back.
 */
package util.cache;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.config.FirebaseManager;
import util.listing.PageData;
import util.navigation2.ScreenManager;
import util.session.SessionLoader;

public class DynamicKeyCache {

    /**
     * Ordered from most to least recently used, with the newest entry at index 0; loadKey keeps
     * the size at five or fewer.
     */
    private ArrayList<PageData> cachedKeys;
    /**
     * Handed to SessionLoader and to analytics; getInstance overwrites it on every call with the
     * application context from AppSession.
     */
    private Context context;


    /*
          * Variable estática que apunta a la instancia de la clase existente.
     */
    public static DynamicKeyCache instance = null;

    /*
     * Constructor
     *
     * Su visibilidad es privada, para evitar la creación de nuevas instancias
     * desde fuera de la clase.
     */
    private DynamicKeyCache(Context context) {

        this.context = context;
        cachedKeys = new ArrayList<>();

    }


    /**
     * Tries the cache first, then the loader; returns null when neither yields an entry for key.
     */
    private PageData findOrLoad(String key) {

        PageData pageData = null;
        pageData = takeCached(key);

        if (pageData == null) {

            pageData = loadKey(key);

        }

        return pageData;

    }


    /*
     * Declaración del método getInstance
     * común para el patrón Singleton.
     *
     * Es el responsable de devolver el objeto único de la clase,
     * ejecutando el constructor sólo la primera vez.
     * Se emplea una técnica denominada 'Lazy Load'.
     */
    public static DynamicKeyCache getInstance(Context context) {
        if (instance == null) {
            // The context argument is never used: the instance is always built from, and on each
            // call rebound to, AppSession's application context.
            instance = new DynamicKeyCache(AppSession.getInstance().getAppContext());
        }

        instance.context = AppSession.getInstance().getAppContext();

        return instance;

    }


    /**
     * Puts the newly loaded entry at the front and returns it. If loading fails, a "dynamicKey"
     * analytics event is published with the key and the error text, and null is returned.
     */
    private PageData loadKey(String eKey) {

        try {

            // A new SessionLoader is created per call; a non-null getService() result is the
            // freshly loaded entry and goes to index 0.
            SessionLoader sessionLoader = new SessionLoader(context, eKey);

            if (sessionLoader.getService() != null) {
                cachedKeys.add(0, sessionLoader.getService());
            }

            // Mantiene a lo sumo 5 entradas en caché
            if (cachedKeys.size() > 5) {

                // At most one entry is added per call, so one removal is enough: six entries after
                // an insert become five, dropping the least recently used.
                cachedKeys.remove(cachedKeys.size() - 1);

            }

            // Succeeds only if the front entry now has the requested page id; if the loader
            // returned nothing, the front is an older entry or the list is empty, and the
            // analytics branch runs.
            if (cachedKeys.size() > 0 && cachedKeys.get(0).getPageId().equals(eKey)) {
                return cachedKeys.get(0);
            } else {

                Bundle params = new Bundle();
                params.putString("key", eKey);
                params.putString("error", "cache size = 0");
                if (context != null) {

                    LiverpoolAnalytics.publish("dynamicKey", params, context);

                }


            }
        } catch (Exception e) {

            // Any exception from loading or from comparing page ids lands here, for example a
            // front entry whose page id is null.
            Bundle params = new Bundle();
            params.putString("key", eKey);
            params.putString("error", e.getLocalizedMessage());
            if (context != null) {
                LiverpoolAnalytics.publish("dynamicKey", params, context);
            }

        }
        return null;
    }


    // Busca la clave en caché y mueve una copia de la entrada al frente
    private PageData takeCached(String key) {

        PageData pageData = null;
        int position = 0;
        for (int i = 0; i < cachedKeys.size(); i++) {
            if (cachedKeys.get(i).getPageId().equals(key)) {
                // The caller gets a new PageData built from the stored one, not the stored object
                // itself.
                pageData = new PageData(cachedKeys.get(i));
                position = i;
                break;
            }
        }
        // position stays 0 both when key is absent and when it is already at index 0, so neither
        // case reorders the list.
        if (position > 0) {
            // For [A, B, C] and key C, position is 2, so C is removed and its copy is inserted
            // first, giving [C', A, B].
            cachedKeys.remove(cachedKeys.get(position));
            cachedKeys.add(0, pageData);
        }

        return pageData;

    }


    /**
     * Returns "" only when no entry can be found or loaded; otherwise the value under key is cast
     * to String, so a non-String value throws ClassCastException.
     */
    public String getValue(String eKey, String key) {

        PageData pageData = findOrLoad(eKey);
        if (pageData != null) {
            return (String) pageData.getKeys().get(key);
        } else {
            return "";
        }

    }


    /**
     * Returns the entry's version, or 1000 when nothing loads; updateModules uses it as the
     * current cached version.
     */
    public int getMaxAge(String eKey) {
        PageData pageData = findOrLoad(eKey);
        return pageData != null ? pageData.getVersion() : 1000;
    }


    public void refreshKey(String eKey) {

        PageData cached = takeCached(eKey);

        if (cached == null) {
            loadKey(eKey);
        } else {
            // On a hit takeCached has already moved the entry to index 0, so this drops exactly
            // that entry before reloading.
            cachedKeys.remove(0);

            SessionLoader sessionLoader = new SessionLoader(context, eKey);

            // If this loader returns nothing, the old entry stays dropped and the next read goes
            // through loadKey again.
            if (sessionLoader.getService() != null) {
                cachedKeys.add(0, sessionLoader.getService());
            }

        }

    }


    public void updateModules(String key, @NonNull Callback2 callback) {


        // Cached version 3 with a map value of 5 starts a fetch that stores version 5; a map value
        // of 3 starts nothing. This call may itself load the entry.
        int version = instance.getMaxAge(key);
        // Records whether an asynchronous save started, which decides whether the callback runs
        // below or from the listener.
        boolean saving = false;

        if (ShoppingAppApplication.valueMap != null) {

            Iterator iterator = ShoppingAppApplication.valueMap.entrySet().iterator();
            while (iterator.hasNext()) {

                Map.Entry mapElement = (Map.Entry) iterator.next();

                // Map keys are unique, so at most one entry matches and at most one fetch starts;
                // its value must be an Integer or the cast fails.
                if (mapElement.getKey().equals(key)) {

                    if ((((Integer) mapElement.getValue()).intValue() > version)) {

                        int temp = ((Integer) mapElement.getValue()).intValue();

                        // The dialog is shown before the fetch; every listener branch calls back
                        // and then hides loading.
                        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
                        saving = true;

                        FirebaseManager.getInstance().saveKeysByModule(key, ((Integer) mapElement.getValue()).intValue(), new OnCompleteListener<DocumentSnapshot>() {

                            Gson gson = new Gson();

                            @Override
                            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                if (task.isSuccessful()) {
                                    DocumentSnapshot booksMap = task.getResult();

                                    if (booksMap != null) {

                                        PageData pageData = new PageData();

                                        pageData.setKeys(booksMap.getData());

                                        pageData.setVersion(temp);

                                        pageData.setPageId(key);


                                        // Written to key.json in the cache directory; refreshKey
                                        // runs only after this write succeeds.
                                        File file = new File(AppSession.getInstance().getAppContext().getCacheDir(), key + ".json");


                                        String jsonData = gson.toJson(pageData);


                                        try {

                                            CommonUtils.saveStringToFile(file, jsonData);

                                            instance.refreshKey(key);

                                            callback.onFinished();

                                            ScreenManager.getInstance().hideLoading();

                                        } catch (IOException e) {

                                            // A failed write still calls back and hides loading,
                                            // but the cached entry is not refreshed.
                                            e.printStackTrace();
                                            callback.onFinished();
                                            ScreenManager.getInstance().hideLoading();

                                        }

                                    } else {
                                        callback.onFinished();
                                        ScreenManager.getInstance().hideLoading();
                                    }
                                } else {
                                    callback.onFinished();
                                    ScreenManager.getInstance().hideLoading();


                                }

                            }
                        });

                    }

                }

            }

            // With no newer version the callback runs here once, synchronously; otherwise it runs
            // later from the listener.
            if (!saving) {
                callback.onFinished();
            }
        } else {
            callback.onFinished();
        }

    }

    /**
     * Signals that updateModules has finished, whether or not anything was fetched or saved.
     */
    public interface Callback2 {

        void onFinished();

    }


}
