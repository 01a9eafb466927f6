// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging): a plain
// Service. As with the real one, a push reaches it as a start intent of action
// "com.google.firebase.MESSAGING_EVENT" whose extras are the message (see RemoteMessage), handed to
// onMessageReceived; no server sends any here, so whatever stands in for the sender starts it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction()) && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
