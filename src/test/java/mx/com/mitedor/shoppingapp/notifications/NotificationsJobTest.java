package mx.com.mitedor.shoppingapp.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Map;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.notifications.FirebaseMessagingServiceManager;
import mx.com.mitedor.shoppingapp.notifications.controller.NotificationManagerTest;
import start.AndroidKeyStoreStandIn;
import start.StartApp;
import util.notifications.NotificationDbHelper;
import util.profile.AccountTab;

/**
 * A notification for the signed-in user (the sender writes it to her Firestore inbox and pushes it) is stored
 * for her profile, listed in the inbox of "Mi cuenta", marked read when opened and deleted; the inbox's settings show
 * her subscriptions and save them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationsJobTest {

    private static final String TITLE = "Tu pedido va en camino";

    @After
    public void noKeystore() {
        AndroidKeyStoreStandIn.uninstall(); // the tests after this one run as before
    }

    @Test
    public void pushedNotificationIsListedReadDeletedAndSettingsSave() throws Exception {
        AndroidKeyStoreStandIn.install(); // the device keystore that keeps the signed-in e-mail
        NotificationManagerTest.newFirebaseManager();
        StartApp.Landing app = AccountTab.loggedIn();
        long now = System.currentTimeMillis();
        FirebaseFirestore.getInstance().collection("Inbox").document("NotificationsBox")
                .collection("UserNotifications").document("ana|lopez@correo|example")
                .collection("Notifications").document("envio-9001")
                .set(Map.of("title", TITLE, "message", "Llega mañana", "topic", "pedidos",
                        "startDateAt", now - 60_000, "expirationDate", now + 2 * 24 * 3600_000L,
                        "parameters", Map.of("type", "pedidos", "goTo", "9001")));
        Bundle push = new Bundle();
        push.putString("gcm.notification.title", TITLE);
        push.putString("type", "pedidos");
        push.putString("goTo", "9001");
        Robolectric.buildService(FirebaseMessagingServiceManager.class,
                new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(push)).create().startCommand(0, 1);
        assertEquals(1, shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
        app.follow(500, false);

        AccountTab.click(app.current, R.id.cvNotifications);
        app.follow(1_500, false);
        assertTrue(app.report(), app.texts.contains(TITLE));
        // opening it marks it read and hands its goTo to the router (whose keys are emptied: the inbox stays)
        AccountTab.clickInRow(app.current, TITLE, R.id.ItemNotification_vBackground);
        app.follow(500, false);
        NotificationDbHelper db = new NotificationDbHelper(RuntimeEnvironment.getApplication());
        assertEquals(1, db.getNotification("envio-9001100100").getStatus());

        AccountTab.clickInRow(app.current, TITLE, R.id.NotificationItem_ivDelete);
        app.follow(4_000, false); // the undo offer times out
        assertFalse(app.report(), app.texts.contains(TITLE));
        assertNull(db.getNotification("envio-9001100100"));

        shadowOf(app.current).clickMenuItem(R.id.action_settings);
        app.follow(1_500, false);
        assertTrue(app.report(), app.texts.contains("Ofertas y promociones"));
        AccountTab.click(app.current, "Ofertas y promociones"); // unticks it
        AccountTab.click(app.current, R.id.preference_btn_accept);
        app.follow(1_500, false);
        app.current.onBackPressed(); // to the inbox; its settings again, as saved
        app.follow(500, false);
        shadowOf(app.current).clickMenuItem(R.id.action_settings);
        app.follow(1_500, false);
        LinearLayout rows = app.current.findViewById(R.id.preference_linear_list_2);
        CheckBox offers = rows.getChildAt(0).findViewById(R.id.item_preference_cbx_preference);
        CheckBox orders = rows.getChildAt(1).findViewById(R.id.item_preference_cbx_preference);
        assertEquals("Ofertas y promociones", offers.getText().toString());
        assertFalse(offers.isChecked());
        assertTrue(orders.isChecked());
    }

    /** Two pushes arrive: each notification, the older one too, opens its own message's destination. */
    @Test
    public void eachPushedNotificationOpensItsOwnMessage() throws Exception {
        for (String goTo : new String[] {"9001", "9002"}) {
            Bundle push = new Bundle();
            push.putString("gcm.notification.title", "Pedido " + goTo);
            push.putString("type", "pedidos");
            push.putString("goTo", goTo);
            Robolectric.buildService(FirebaseMessagingServiceManager.class,
                    new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(push)).create().startCommand(0, 1);
        }
        int checked = 0;
        for (Notification n : shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (n.contentIntent != null) {
                assertEquals(n.extras.getString(Notification.EXTRA_TITLE),
                        "Pedido " + shadowOf(n.contentIntent).getSavedIntent().getStringExtra("goTo"));
                checked++;
            }
        }
        assertEquals(2, checked);
    }

    /** A notification written without an expiration date gets the default one and is listed. */
    @Test
    public void aNotificationWithoutExpirationDateIsListed() throws Exception {
        AndroidKeyStoreStandIn.install();
        NotificationManagerTest.newFirebaseManager();
        StartApp.Landing app = AccountTab.loggedIn();
        FirebaseFirestore.getInstance().collection("Inbox").document("NotificationsBox")
                .collection("UserNotifications").document("ana|lopez@correo|example")
                .collection("Notifications").document("envio-9003")
                .set(Map.of("title", "Tu pedido llegó", "message", "Entregado hoy", "topic", "pedidos",
                        "startDateAt", System.currentTimeMillis() - 60_000,
                        "parameters", Map.of("type", "pedidos", "goTo", "9003")));
        app.follow(500, false);

        AccountTab.click(app.current, R.id.cvNotifications);
        app.follow(1_500, false);
        assertTrue(app.report(), app.texts.contains("Tu pedido llegó"));
    }

    /** Opening a notification whose parameters carry no type hands its goTo on without a crash. */
    @Test
    public void aNotificationWithoutTypeOpens() throws Exception {
        AndroidKeyStoreStandIn.install();
        NotificationManagerTest.newFirebaseManager();
        StartApp.Landing app = AccountTab.loggedIn();
        long now = System.currentTimeMillis();
        FirebaseFirestore.getInstance().collection("Inbox").document("NotificationsBox")
                .collection("UserNotifications").document("ana|lopez@correo|example")
                .collection("Notifications").document("aviso-9004")
                .set(Map.of("title", "Nuevas ofertas", "message", "Solo hoy", "topic", "promos",
                        "startDateAt", now - 60_000, "expirationDate", now + 2 * 24 * 3600_000L,
                        "parameters", Map.of("goTo", "home")));
        app.follow(500, false);

        AccountTab.click(app.current, R.id.cvNotifications);
        app.follow(1_500, false);
        assertTrue(app.report(), app.texts.contains("Nuevas ofertas"));
        AccountTab.clickInRow(app.current, "Nuevas ofertas", R.id.ItemNotification_vBackground);
        app.follow(500, false);
        assertFalse(app.report(), app.uncaught.toString().contains("NullPointerException"));
    }

    /** Two notifications deleted in a row: the first leaves the server inbox, and the second's undo brings it back. */
    @Test
    public void aSecondDeletionKeepsTheFirstDeletedAndItsOwnUndo() throws Exception {
        AndroidKeyStoreStandIn.install();
        NotificationManagerTest.newFirebaseManager();
        StartApp.Landing app = AccountTab.loggedIn();
        long now = System.currentTimeMillis();
        CollectionReference inbox = FirebaseFirestore.getInstance().collection("Inbox").document("NotificationsBox")
                .collection("UserNotifications").document("ana|lopez@correo|example").collection("Notifications");
        for (String id : new String[] {"aviso-1", "aviso-2"}) {
            inbox.document(id).set(Map.of("title", "Aviso " + id, "message", "Solo hoy", "topic", "promos",
                    "startDateAt", now - 60_000, "expirationDate", now + 2 * 24 * 3600_000L,
                    "parameters", Map.of("type", "home")));
        }
        app.follow(500, false);
        AccountTab.click(app.current, R.id.cvNotifications);
        app.follow(1_500, false);

        AccountTab.clickInRow(app.current, "Aviso aviso-1", R.id.NotificationItem_ivDelete);
        app.follow(500, false);
        AccountTab.clickInRow(app.current, "Aviso aviso-2", R.id.NotificationItem_ivDelete);
        app.follow(300, false); // the first snackbar gives way to the second
        AccountTab.click(app.current, "Deshacer");
        app.follow(4_000, false);

        assertFalse(app.report(), app.texts.contains("Aviso aviso-1"));
        assertTrue(app.report(), app.texts.contains("Aviso aviso-2"));
        assertFalse(inbox.document("aviso-1").get().getResult().exists());
        assertTrue(inbox.document("aviso-2").get().getResult().exists());
    }
}
