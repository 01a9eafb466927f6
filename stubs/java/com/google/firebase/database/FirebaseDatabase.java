// Stand-in for Firebase Realtime Database (firebase-database). The database is a JSON tree read from
// the app's assets/firebase/database.json when the app first asks for it, kept in memory, and
// changed by setValue. Listeners get their callbacks on the main thread, after the call that
// registered them returns, as with the real service; no network is used.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.LocalData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final FirebaseApp app;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;

    private FirebaseDatabase(FirebaseApp app, Object root) {
        this.app = app;
        this.root = root;
    }

    /** The database of the default app; it is loaded again when the app was initialized anew. */
    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app, LocalData.readAsset("database.json"));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    private static class Registration {
        final List<String> path;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean once;

        Registration(List<String> path, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
            this.path = path;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.once = once;
        }
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = childOf(node, key);
        }
        return LocalData.copy(node);
    }

    void addValueListener(List<String> path, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(path, listener, null, once);
        synchronized (this) {
            registrations.add(registration);
        }
        postValue(registration);
    }

    void addChildListener(List<String> path, ChildEventListener listener) {
        Registration registration = new Registration(path, null, listener, false);
        synchronized (this) {
            registrations.add(registration);
        }
        postChildChanges(registration, null, read(path));
    }

    synchronized void removeListener(Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.valueListener == listener || r.childListener == listener) {
                registrations.remove(i);
            }
        }
    }

    /** Replaces the node at path (null removes it) and tells the listeners whose data changed. */
    void write(List<String> path, Object plainValue) {
        List<Registration> touched = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        synchronized (this) {
            for (Registration r : registrations) {
                if (isPrefix(r.path, path) || isPrefix(path, r.path)) {
                    touched.add(r);
                    before.add(r.childListener != null ? read(r.path) : null);
                }
            }
            root = put(root, path, 0, plainValue);
        }
        for (int i = 0; i < touched.size(); i++) {
            Registration r = touched.get(i);
            if (r.childListener != null) {
                postChildChanges(r, before.get(i), read(r.path));
            } else {
                postValue(r);
            }
        }
    }

    private void postValue(Registration r) {
        mainThread.post(() -> {
            synchronized (this) {
                if (!registrations.contains(r)) {
                    return;
                }
                if (r.once) {
                    registrations.remove(r);
                }
            }
            r.valueListener.onDataChange(new DataSnapshot(lastKey(r.path), read(r.path)));
        });
    }

    /** Compares the children of a node before and after a change, in the order of the new node. */
    private void postChildChanges(Registration r, Object oldNode, Object newNode) {
        Map<String, Object> oldChildren = children(oldNode);
        Map<String, Object> newChildren = children(newNode);
        mainThread.post(() -> {
            synchronized (this) {
                if (!registrations.contains(r)) {
                    return;
                }
            }
            for (Map.Entry<String, Object> e : oldChildren.entrySet()) {
                if (!newChildren.containsKey(e.getKey())) {
                    r.childListener.onChildRemoved(new DataSnapshot(e.getKey(), e.getValue()));
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> e : newChildren.entrySet()) {
                DataSnapshot child = new DataSnapshot(e.getKey(), e.getValue());
                if (!oldChildren.containsKey(e.getKey())) {
                    r.childListener.onChildAdded(child, previous);
                } else if (!oldChildren.get(e.getKey()).equals(e.getValue())) {
                    r.childListener.onChildChanged(child, previous);
                }
                previous = e.getKey();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node) {
        Map<String, Object> children = new LinkedHashMap<>();
        if (node instanceof Map) {
            children.putAll((Map<String, Object>) node);
        } else if (node instanceof List) {
            List<?> list = (List<?>) node;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    children.put(String.valueOf(i), list.get(i));
                }
            }
        }
        return children;
    }

    private static Object childOf(Object node, String key) {
        return children(node).get(key);
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : children(node);
        String key = path.get(depth);
        Object child = put(map.get(key), path, depth + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static String lastKey(List<String> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }
}
