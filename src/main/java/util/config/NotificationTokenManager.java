package util.config;

import android.text.TextUtils;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

import mx.com.mitedor.shoppingapp.common.AppSession;
import util.navigation2.PropertiesManager;

/**
 * Keeps this device's messaging token in Firestore under the signed-in user's entry, which is
 * keyed by the user's email.
 */
public class NotificationTokenManager {

    private static final String TOKEN_PLATFORM = "android";
    private static final int STATUS_ACTIVE_TOKEN = 1;

    /**
     * Both writes below happen only when the first request succeeds and a() on its result is
     * false. They store status and platform for the token, and the profile id on the user's own
     * path.
     */
    private static void addTokenToFirestore(final String user, final String token, String profile) {

        FirebaseFirestore.e().a("Inbox")
                .q("NotificationsBox")
                .c("UserNotifications")
                .q(user)
                .c("Tokens")
                .q(token)
                .f()
                .d(task -> {

                    try {

                        if (task.s()) {

                            if (!task.o().a()) {

                                Map<String, Object> notification = new HashMap<>();
                                Map<String, Object> profileToken = new HashMap<>();

                                notification.put("status", STATUS_ACTIVE_TOKEN);
                                notification.put("platform", TOKEN_PLATFORM);
                                profileToken.put("profileId", profile);

                                FirebaseFirestore db = FirebaseFirestore.e();

                                FirebaseFirestore.e().a("Inbox")
                                        .q("NotificationsBox")
                                        .c("UserNotifications")
                                        .q(user)
                                        .c("Tokens")
                                        .q(token)
                                        .r(notification)
                                        .h(task1 -> {
                                            // The token is saved in the session only from this
                                            // callback, so a failed write leaves the stored token
                                            // unchanged.
                                            AppSession.saveFirebaseToken(token);
                                        })
                                        .f(e -> {});

                                // This write is not chained to the token write above, so either
                                // one can succeed while the other fails.
                                db.a("Inbox")
                                        .q("NotificationsBox")
                                        .c("UserNotifications")
                                        .q(user)
                                        .r(profileToken);

                            }

                        } else {
                            task.n();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

    }

    /**
     * Sign-out runs from both the success and the failure callbacks, so a failed delete still
     * signs the user out.
     */
    private static void deleteTokenFromFirestore(final String user, String token) {

        FirebaseFirestore.e().a("Inbox")
                .q("NotificationsBox")
                .c("UserNotifications")
                .q(user)
                .c("Tokens")
                .q(token)
                .d()
                .d(task -> {
                    if (task.s()) {
                        // The stored token is cleared only on success; on failure it stays in the
                        // session.
                        AppSession.saveFirebaseToken(null);
                    } else {
                        task.n();
                    }

                    Session2.getInstance().singOut();
                })
                .f(e -> Session2.getInstance().singOut());


    }

    /**
     * When isNewToken is true, a token is fetched through FirebaseMessaging; otherwise the token
     * saved in the session is reused, and nothing happens if that token is empty.
     */
    public static void registerToken(boolean isNewToken) {

        // Nothing is registered without a logged-in user and a non-empty stored email.
        if (!AppSession.getInstance().isUserLoggedIn()) {
            return;
        }

        String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
        String user = "";

        if (PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail) != null) {
            user = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail).replace(".", "|");
        }

        if (TextUtils.isEmpty(user)) {
            return;
        }

        if (isNewToken) {
            // The lambda needs an effectively final copy because user is reassigned above.
            final String finalUser = user;
            FirebaseMessaging.f().i()
                    .d(task -> {
                        if (task.s()) {
                            String newToken = task.o();
                            addTokenToFirestore(finalUser, newToken, profileId);
                        } else {
                            task.n();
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
     * Same lookup as registerToken, but this deletes the token entry, and the delete path also
     * signs the session out.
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
            FirebaseMessaging.f().i()
                    .d(task -> {
                        if (task.s()) {
                            String newToken = task.o();
                            deleteTokenFromFirestore(finalUser, newToken);
                        } else {
                            task.n();
                        }
                    });

        } else {
            // With no stored token nothing is deleted, so sign-out never runs from here.
            String currentToken = AppSession.getFirebaseToken();
            if (!TextUtils.isEmpty(currentToken)) {
                deleteTokenFromFirestore(user, currentToken);
            }

        }

    }


}
