// Stand-in for Firebase Installations (firebase-installations): the installation id is made on this
// machine and kept in the app's preferences, so it stays the same across app starts.
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstallations {

    private static FirebaseInstallations instance;

    private final FirebaseApp app;

    private FirebaseInstallations(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstallations getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseInstallations(app);
        }
        return instance;
    }

    public synchronized Task<String> getId() {
        SharedPreferences prefs = app.getApplicationContext().getSharedPreferences("firebase_installations", Context.MODE_PRIVATE);
        String id = prefs.getString("fid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
            prefs.edit().putString("fid", id).apply();
        }
        return Tasks.forResult(id);
    }
}
