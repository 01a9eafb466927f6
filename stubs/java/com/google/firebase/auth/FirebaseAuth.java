// Stand-in for Firebase Authentication (firebase-auth), custom-token sign-in only. The token's
// "uid" claim (when it is a JWT) or else the token itself becomes the signed-in user's id; the
// user lasts for the process. No server is asked.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final FirebaseApp app;
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || token.trim().isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The custom token is empty"));
        }
        FirebaseUser user = new FirebaseUser(uidOf(token.trim()));
        synchronized (this) {
            currentUser = user;
        }
        return Tasks.forResult(() -> user);
    }

    private static String uidOf(String token) {
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                String uid = new JSONObject(new String(payload, StandardCharsets.UTF_8)).optString("uid");
                if (!uid.isEmpty()) {
                    return uid;
                }
            } catch (Exception ignored) {
                // Not a JWT: the token itself names the user.
            }
        }
        return token;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
