// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database): a path in the
// local database tree (see FirebaseDatabase).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.LocalData;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /** A reference below this one; the path may hold several keys separated by '/'. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Stores the value (objects field by field) at this path; null removes the node. */
    public Task<Void> setValue(Object value) {
        database.write(path, LocalData.toPlain(value));
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
