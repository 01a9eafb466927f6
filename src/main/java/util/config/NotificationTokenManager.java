/*
 * Registers and removes the device's push token in Firestore under
 * Inbox/NotificationsBox/UserNotifications/{user}/Tokens/{token}, where user is the logged-in
 * email with each dot replaced by a vertical bar. Both public methods return early when no user is
 * logged in or the email is empty. With isNewToken they first fetch the current token from
 * FirebaseMessaging; otherwise they use the token saved in AppSession and do nothing if none is
 * saved. A successful write saves the token in AppSession, and a successful delete clears it.
 */
package util.config;

import android.text.TextUtils;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

import mx.com.mitedor.shoppingapp.common.AppSession;
import util.navigation2.PropertiesManager;

public class NotificationTokenManager {

    private static final String TOKEN_PLATFORM = "android";
    private static final int STATUS_ACTIVE_TOKEN = 1;

    /**
     * Reads the token document first and writes only when it is absent, so an already registered
     * token is left untouched and AppSession is not updated again.
     */
    private static void addTokenToFirestore(final String user, final String token, String profile) {

        FirebaseFirestore.getInstance().collection("Inbox")
                .document("NotificationsBox")
                .collection("UserNotifications")
                .document(user)
                .collection("Tokens")
                .document(token)
                .get()
                .addOnCompleteListener(task -> {

                    try {

                        if (task.isSuccessful()) {

                            if (!task.getResult().exists()) {

                                Map<String, Object> notification = new HashMap<>();
                                Map<String, Object> profileToken = new HashMap<>();

                                notification.put("status", STATUS_ACTIVE_TOKEN);
                                notification.put("platform", TOKEN_PLATFORM);
                                profileToken.put("profileId", profile);

                                FirebaseFirestore db = FirebaseFirestore.getInstance();

                                // The token write and the profile write below are issued back to
                                // back without waiting on each other, so either may land first;
                                // only the token write's success saves the token locally.
                                FirebaseFirestore.getInstance().collection("Inbox")
                                        .document("NotificationsBox")
                                        .collection("UserNotifications")
                                        .document(user)
                                        .collection("Tokens")
                                        .document(token)
                                        .set(notification)
                                        .addOnSuccessListener(task1 -> {
                                            AppSession.saveFirebaseToken(token);
                                        })
                                        .addOnFailureListener(e -> {});

                                // A set without merge options replaces the user document's fields
                                // with just profileId; the Tokens subcollection is not affected.
                                db.collection("Inbox")
                                        .document("NotificationsBox")
                                        .collection("UserNotifications")
                                        .document(user)
                                        .set(profileToken);

                            }

                        } else if (task.getException() != null) {
                            // A failed read is only printed: nothing is written and no retry
                            // follows.
                            task.getException().printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

    }

    /**
     * Sign-out runs once from the completion callback, so a failed delete still signs the user
     * out.
     */
    private static void deleteTokenFromFirestore(final String user, String token) {

        FirebaseFirestore.getInstance().collection("Inbox")
                .document("NotificationsBox")
                .collection("UserNotifications")
                .document(user)
                .collection("Tokens")
                .document(token)
                .delete()
                .addOnCompleteListener(task -> {
                    // Only a confirmed delete clears the saved token, so after a failure
                    // AppSession keeps it.
                    if (task.isSuccessful()) {
                        AppSession.saveFirebaseToken(null);
                    } else {
                        task.getException();
                    }

                    FirebaseManager.getInstance().singOut();
                })
                .addOnFailureListener(e -> e.printStackTrace());


    }

    public static void registerToken(boolean isNewToken) {

        if (!AppSession.getInstance().isUserLoggedIn()) {
            return;
        }

        String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
        String user = "";

        if (PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail) != null) {
            // Every dot is replaced, including those in the domain, so a value with three dots
            // yields three bars.
            user = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail).replace(".", "|");
        }

        // A null email leaves user as the empty string, which also returns here.
        if (TextUtils.isEmpty(user)) {
            return;
        }

        // With isNewToken the token arrives asynchronously from FirebaseMessaging, so registration
        // finishes after this method returns.
        if (isNewToken) {
            final String finalUser = user;
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            String newToken = task.getResult();
                            addTokenToFirestore(finalUser, newToken, profileId);
                        } else if (task.getException() != null) {
                            task.getException().printStackTrace();
                        }
                    });

        } else {

            String currentToken = AppSession.getFirebaseToken();

            if (!TextUtils.isEmpty(currentToken)) {
                addTokenToFirestore(user, currentToken, profileId);
            }

        }

    }

    /**
     * Uses the same guards and token choice as registerToken but deletes the document; when the
     * saved token is empty, nothing is deleted and no sign-out happens.
     */
    public static void unregisterToken(boolean isNewToken) {

        if (!AppSession.getInstance().isUserLoggedIn()) {
            return;
        }

        PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
        String user = "";

        if (PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail) != null) {
            user = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail).replace(".", "|");
        }

        if (TextUtils.isEmpty(user)) {
            return;
        }

        if (isNewToken) {
            final String finalUser = user;
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        // If fetching the token fails, no delete runs and the user is not signed
                        // out.
                        if (task.isSuccessful()) {
                            String newToken = task.getResult();
                            deleteTokenFromFirestore(finalUser, newToken);
                        } else {
                            task.getException();
                        }
                    });

        } else {
            String currentToken = AppSession.getFirebaseToken();
            if (!TextUtils.isEmpty(currentToken)) {
                deleteTokenFromFirestore(user, currentToken);
            }

        }

    }


}
