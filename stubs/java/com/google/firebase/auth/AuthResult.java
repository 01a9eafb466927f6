// Stand-in for Firebase Authentication's AuthResult (firebase-auth).
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
