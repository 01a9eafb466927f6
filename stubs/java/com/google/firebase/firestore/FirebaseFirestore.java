// Stand-in for Cloud Firestore (firebase-firestore): documents kept in memory by path, first read
// from the app's assets/firebase/firestore.json ({"collection/doc/...": {fields}}). Snapshot
// listeners get their events on the main thread after each write to their collection; no network
// is used.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.LocalData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final FirebaseApp app;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    private static class Listener implements ListenerRegistration {
        final FirebaseFirestore firestore;
        final Query query;
        final EventListener<QuerySnapshot> callback;

        Listener(FirebaseFirestore firestore, Query query, EventListener<QuerySnapshot> callback) {
            this.firestore = firestore;
            this.query = query;
            this.callback = callback;
        }

        @Override
        public void remove() {
            synchronized (firestore) {
                firestore.listeners.remove(this);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private FirebaseFirestore(FirebaseApp app) {
        this.app = app;
        Object seed = LocalData.readAsset("firestore.json");
        if (seed instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) seed).entrySet()) {
                documents.put(e.getKey(), (Map<String, Object>) e.getValue());
            }
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseFirestore(app);
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> read(String path) {
        return (Map<String, Object>) LocalData.copy(documents.get(path));
    }

    void write(String path, Map<String, Object> data) {
        List<Listener> touched = new ArrayList<>();
        synchronized (this) {
            if (data == null) {
                documents.remove(path);
            } else {
                documents.put(path, data);
            }
            for (Listener l : listeners) {
                if (path.startsWith(l.query.path + "/") && path.indexOf('/', l.query.path.length() + 1) < 0) {
                    touched.add(l);
                }
            }
        }
        for (Listener l : touched) {
            post(l);
        }
    }

    ListenerRegistration listen(Query query, EventListener<QuerySnapshot> callback) {
        Listener listener = new Listener(this, query, callback);
        synchronized (this) {
            listeners.add(listener);
        }
        post(listener);
        return listener;
    }

    private void post(Listener listener) {
        mainThread.post(() -> {
            List<QueryDocumentSnapshot> found = new ArrayList<>();
            synchronized (this) {
                if (!listeners.contains(listener)) {
                    return;
                }
                String prefix = listener.query.path + "/";
                for (String path : documents.keySet()) {
                    if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0
                            && listener.query.matches(documents.get(path))) {
                        found.add(new QueryDocumentSnapshot(path.substring(prefix.length()), read(path)));
                    }
                }
            }
            listener.callback.onEvent(new QuerySnapshot(found), null);
        });
    }
}
