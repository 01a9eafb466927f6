// Stand-in for Cloud Firestore's ListenerRegistration (firebase-firestore).
package com.google.firebase.firestore;

public interface ListenerRegistration {

    void remove();
}
