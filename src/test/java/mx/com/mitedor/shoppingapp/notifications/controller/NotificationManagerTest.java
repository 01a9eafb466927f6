package mx.com.mitedor.shoppingapp.notifications.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.notifications.model.Notification;
import start.AndroidKeyStoreStandIn;
import start.StartApp;
import util.config.FirebaseManager;
import util.navigation2.PropertiesManager;
import util.notifications.NotificationDbHelper;

/**
 * The inbox's rules: what the listener of the user's Firestore inbox stores, and which stored notifications the inbox
 * lists and counts as unread for the signed-in profile (own and general ones, current, not deleted).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationManagerTest {

    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;

    private static void signedInAs(String profileId, String email) throws Exception {
        AppSession.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        Field instance = PropertiesManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // this test's preferences
        PropertiesManager.getInstance().setProperty(PropertiesManager.PropertyKey.ProfileId, profileId);
        if (email != null) {
            PropertiesManager.getInstance().setProperty(PropertiesManager.PropertyKey.UserEmail, email);
        }
    }

    /** As in a new process: the Realtime Database values (e.g. the expiry days) are read from this run's app. */
    public static void newFirebaseManager() throws Exception {
        Field instance = FirebaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void store(NotificationDbHelper db, String id, long start, int status, String userId) {
        long now = System.currentTimeMillis();
        db.insertNotification(id, CommonUtils.formatTimestamp(now + start), CommonUtils.formatTimestamp(now + DAY),
                id, "texto", "ofertas", status, userId, "massive");
    }

    private static List<String> ids(List<Notification> notifications) {
        List<String> ids = new ArrayList<>();
        for (Notification n : notifications) {
            ids.add(n.getId());
        }
        return ids;
    }

    @After
    public void noKeystore() {
        AndroidKeyStoreStandIn.uninstall(); // the tests after this one run as before
    }

    @Test
    public void inboxListsAndCountsOwnAndGeneralCurrentNotifications() throws Exception {
        signedInAs("100100", null);
        NotificationDbHelper db = new NotificationDbHelper(RuntimeEnvironment.getApplication());
        store(db, "general", -3 * HOUR, 0, "");
        store(db, "mia", -HOUR, 0, "100100");
        store(db, "leida", -2 * HOUR, 1, "100100");
        store(db, "borrada", -HOUR, 2, "100100");
        store(db, "ajena", -HOUR, 0, "100200");
        store(db, "futura", HOUR, 0, "100100");

        assertEquals(List.of("mia100100", "leida100100", "general"), ids(db.getActiveNotifications()));
        assertEquals(2, db.countActiveNotifications(CommonUtils.formatDateTime(new java.util.Date()), "100100"));
    }

    @Test
    public void readingAndDeletingTouchOnlyThatNotification() throws Exception {
        signedInAs("100100", null);
        NotificationDbHelper db = new NotificationDbHelper(RuntimeEnvironment.getApplication());
        store(db, "aviso", -HOUR, 0, "100100");
        db.insertNotificationParameters("aviso", Map.of("type", "pedidos", "goTo", "9001"));
        store(db, "ajena", -HOUR, 0, "100200");

        db.updateStatus("ajena100200", 1); // another profile's row stays unread
        db.updateStatus("aviso100100", 1);
        assertEquals(0, db.getNotification("ajena100200").getStatus());
        assertEquals(1, db.getNotification("aviso100100").getStatus());
        assertEquals("9001", db.getNotificationParameters("aviso100100").get("goTo"));

        db.deleteNotifications("aviso100100");
        db.deleteParameters("aviso100100");
        assertNull(db.getNotification("aviso100100"));
        assertTrue(db.getNotificationParameters("aviso100100").isEmpty());
        assertEquals(List.of("ajena100200"), ids(db.getAllNotifications()));
    }

    @Test
    public void listenerStoresCurrentAndroidNotificationsForTheProfile() throws Exception {
        AndroidKeyStoreStandIn.install();
        BackendServer.ensureStarted();
        newFirebaseManager();
        StartApp.Landing app = StartApp.run();
        signedInAs("100100", "ana.lopez@correo.example");
        long now = System.currentTimeMillis();
        CollectionReference inbox = FirebaseFirestore.getInstance().collection("Inbox").document("NotificationsBox")
                .collection("UserNotifications").document("ana|lopez@correo|example").collection("Notifications");
        inbox.document("vigente").set(Map.of("title", "Vigente", "message", "a", "segment", "android",
                "startDateAt", now - HOUR, "expirationDate", now + DAY, "parameters", Map.of("type", "home")));
        inbox.document("ios").set(Map.of("title", "Otra plataforma", "message", "b", "segment", "ios",
                "startDateAt", now - HOUR, "expirationDate", now + DAY));
        // 40 days old: its expiration is cut to 30 days after its start, so it is over
        inbox.document("vieja").set(Map.of("title", "Vieja", "message", "c",
                "startDateAt", now - 40 * DAY, "expirationDate", now + DAY));

        new NotificationManager().processNotifications();
        app.follow(500, false);

        NotificationDbHelper db = new NotificationDbHelper(RuntimeEnvironment.getApplication());
        assertEquals(List.of("vigente100100"), ids(db.getAllNotifications()));
        Notification stored = db.getNotification("vigente100100");
        assertEquals("100100", stored.getUser());
        assertEquals("personal", stored.getType());
        assertEquals("home", db.getNotificationParameters("vigente100100").get("type"));
    }
}
