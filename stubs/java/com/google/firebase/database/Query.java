// Stand-in for Firebase Realtime Database's Query (firebase-database): listens to one path of the
// local database tree (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** onDataChange comes now with the current value and again after every change under the path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addValueListener(path, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addValueListener(path, listener, true);
    }

    /** onChildAdded comes now for every child, then added, changed and removed children as they change. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addChildListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }
}
