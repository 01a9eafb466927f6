// Stand-in for Cloud Firestore's DocumentReference (firebase-firestore): one document path of the
// local store (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.LocalData;

import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(getId(), firestore.read(path)));
    }

    /** Replaces the document's fields with those of the map or object. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        firestore.write(path, (Map<String, Object>) LocalData.toPlain(data));
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(path, null);
        return Tasks.forResult(null);
    }
}
