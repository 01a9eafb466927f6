// Stand-in for Cloud Firestore's DocumentSnapshot (firebase-firestore): one document of the local
// in-memory store (see FirebaseFirestore) as it was when read.
package com.google.firebase.firestore;

import com.google.firebase.LocalData;

import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /** The document's fields mapped onto a class; null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return LocalData.convert(data, valueType);
    }
}
