/*
 * Copies notifications from Firestore into the local notification database. processNotifications
 * listens on the shared Notifications collection and then calls processPersonalNotifications,
 * which listens on the user's own collection under UserNotifications; both need a stored user
 * email before they register. Each snapshot is walked one document at a time. The expiry date is
 * filled in or capped by the configured expiry days, expired items and items for other platforms
 * are skipped, and the rest are inserted with their parameters. Every personal snapshot also
 * enqueues NotificationAnalyzerWorker to prune the stored rows.
 */
package mx.com.mitedor.shoppingapp.notifications.controller;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.notifications.model.FirebaseNotification;

import util.config.FirebaseManager;
import util.navigation2.PropertiesManager;
import util.notifications.NotificationDbHelper;

public class NotificationManager {

    public static final int STATUS_ACTIVE_TOKEN = 1;

    /**
     * Only items whose segment is empty or equals this value, ignoring case, are stored, so
     * "Android" also passes.
     */
    public static final String TOKEN_PLATFORM = "android";

    /**
     * Used by the personal listener's callback to enqueue the cleanup worker each time a snapshot
     * arrives.
     */
    private final WorkManager mWorkManager = WorkManager.getInstance(AppSession.getInstance().getAppContext());

    public NotificationManager() {
    }


    public void processNotifications(){
        // Type tag stored with each row from the shared collection, which tells it apart from rows
        // tagged as personal.
        final String MASSIVE = "massive";

        // The email with each '.' replaced by '|'. It is empty when no email is stored, and then
        // no listener is registered.
        String userEmail = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail) != null ? PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail).replace(".", "|") : "";
        // se obtiene la instancia de firestore
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        // This if guards only the chained registration; processPersonalNotifications below runs
        // either way and does its own check.
        if(!userEmail.isEmpty())
        db.collection("Inbox").document("NotificationsBox").collection("Notifications")
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot querySnapshot, @Nullable FirebaseFirestoreException e) {
                        // When the listener reports an error, the snapshot is ignored and nothing
                        // is written.
                        if(e != null){
                            String logError = ("Error getting documents: "+ e.getMessage());
                            return;
                        }

                        List<FirebaseNotification> notifications = new ArrayList<>();
                        String lastNotificationId = AppSession.getLastNotificationRead();
                        // This local helper hides the Firestore db variable of the outer method,
                        // and a new one is created for each snapshot.
                        NotificationDbHelper db = new NotificationDbHelper(AppSession.getInstance().getAppContext());
                        for(QueryDocumentSnapshot document : querySnapshot) {
                            document.getData();
                            // Maps the document fields onto FirebaseNotification. The document id
                            // is not one of those fields, so it is set separately and becomes the
                            // local row id.
                            FirebaseNotification notification = document.toObject(FirebaseNotification.class);
                            notification.setId(document.getId());

                            // Read from FirebaseManager for each document, so a changed setting
                            // takes effect within the same snapshot.
                            int expiracyDays = FirebaseManager.getInstance().getExpiracyDays();
                            if( !TextUtils.isEmpty(notification.getId())) {
                                // formatear fecha de inicio
                                Date startDate = new Date(notification.getStartDateAt());
                                // establecer fecha de expiraciòn en caso de que sea null
                                if( notification.getExpirationDate() == null) {
                                    // If no expiration is set, it becomes the start plus the
                                    // configured days, stored back as epoch milliseconds. For
                                    // example, start time T with 30 days gives T + 30 days.
                                    Calendar calendario = Calendar.getInstance();
                                    calendario.setTime(startDate);
                                    calendario.add(Calendar.DAY_OF_YEAR,expiracyDays);
                                    Date expirationDate = calendario.getTime();
                                    notification.setExpirationDate(expirationDate.getTime());
                                }
                                // formatear fecha de expiracion
                                Date expirationDate = new Date(notification.getExpirationDate());

                                // establecer fecha de expiracion si las dias de diferencia superan los configurados
                                if( CommonUtils.daysBetween(startDate, expirationDate) > expiracyDays) {
                                    Calendar calendario = Calendar.getInstance();
                                    calendario.setTime(startDate);

                                    // se agregan los dias maximos para expiracion de notificacion
                                    calendario.add(Calendar.DAY_OF_YEAR, expiracyDays);
                                    expirationDate  = calendario.getTime();
                                    notification.setExpirationDate(expirationDate.getTime());
                                }

                                // Both dates are formatted after any capping, so the stored expiry
                                // is the same value that the expiry check below uses.
                                String notificationInitDate = CommonUtils.formatTimestamp(notification.getStartDateAt());
                                String notificationExpiredate = CommonUtils.formatTimestamp(notification.getExpirationDate());

                                // se omiten las notificaciones ya expiradas
                                if( expirationDate.before(new Date()) )
                                    continue;

                                // solo se guardan notificaciones sin segmento o del segmento android
                                if(!TextUtils.isEmpty(notification.getSegment())
                                        && !notification.getSegment().equalsIgnoreCase(TOKEN_PLATFORM))
                                    continue;

                                // Reached only for items that have not expired and whose segment
                                // is empty or android. The status argument is 1 when the message
                                // equals the last-read value from AppSession, ignoring case, and 0
                                // otherwise. The profile id comes from PropertiesManager.
                                Long insertId = db.insertNotification(notification.getId(),
                                        notificationInitDate,
                                        notificationExpiredate,
                                        notification.getTitle(),
                                        notification.getMessage(),
                                        notification.getTopic(),
                                        notification.getMessage().equalsIgnoreCase(lastNotificationId) ? 1 : 0,
                                        PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId),
                                        MASSIVE);
                                // Parameters are written only when insertNotification returns a
                                // non-null id other than -1, so they follow only rows the helper
                                // reports as inserted.
                                if(insertId != null && insertId != -1) {
                                    db.insertNotificationParameters(notification.getId(), notification.getParameters());
                                }
                            }
                        }

                        String cadena = notifications.toString();
                    }
                });

        // This runs right after registration, not after the first shared snapshot, because
        // addSnapshotListener returns without waiting.
        processPersonalNotifications();
    }

    /**
     * Processes the user's own collection in the same way as processNotifications, but tags the
     * rows as personal and enqueues the cleanup worker after each snapshot.
     */
    public void processPersonalNotifications(){
        final String PERSONAL = "personal";

        // The altered email is the document id under UserNotifications. An empty value skips
        // registration, because Firestore rejects an empty document path.
        String idUser = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail) != null ? PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail).replace(".", "|") : "";
        // se obtiene la instancia de firestore
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        if(!idUser.isEmpty())
            db.collection("Inbox")
                    .document("NotificationsBox")
                    .collection("UserNotifications")
                    .document(idUser)
                    .collection("Notifications")
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(@Nullable QuerySnapshot querySnapshot, @Nullable FirebaseFirestoreException e) {
                            if(e != null){
                                String logError = ("Error getting documents: "+ e.getMessage());
                                return;
                            }

                            List<FirebaseNotification> notifications = new ArrayList<>();
                            String lastNotificationId = AppSession.getLastNotificationRead();
                            NotificationDbHelper db = new NotificationDbHelper(AppSession.getInstance().getAppContext());
                            // After this loop, a one-time NotificationAnalyzerWorker is enqueued
                            // for every snapshot, so each personal update is followed by a prune
                            // of the stored rows.
                            for(QueryDocumentSnapshot document : querySnapshot) {
                                document.getData();
                                FirebaseNotification notification = document.toObject(FirebaseNotification.class);
                                notification.setId(document.getId());

                                int expiracyDays = FirebaseManager.getInstance().getExpiracyDays();
                                if( !TextUtils.isEmpty(notification.getId())) {

                                    // formatear fecha de inicio
                                    Date startDate = new Date(notification.getStartDateAt());
                                    // establecer fecha de expiraciòn en caso de que sea null
                                    if( notification.getExpirationDate() == null) {
                                        // Uses the same default as the shared listener: when the
                                        // expiration is absent, it is the start plus the
                                        // configured days.
                                        Calendar calendario = Calendar.getInstance();
                                        calendario.setTime(startDate);
                                        calendario.add(Calendar.DAY_OF_YEAR,expiracyDays);
                                        Date expirationDate = calendario.getTime();
                                        notification.setExpirationDate(expirationDate.getTime());
                                    }
                                    // formatear fecha de expiracion
                                    Date expirationDate = new Date(notification.getExpirationDate());

                                    // establecer fecha de expiracion si las dias de diferencia superan los configurados
                                    if( CommonUtils.daysBetween(startDate, expirationDate) > expiracyDays) {
                                        Calendar calendario = Calendar.getInstance();
                                        calendario.setTime(startDate);

                                        // se agregan los dias maximos para expiracion de notificacion
                                        calendario.add(Calendar.DAY_OF_YEAR, expiracyDays);
                                        expirationDate  = calendario.getTime();
                                        notification.setExpirationDate(expirationDate.getTime());
                                    }
                                    String notificationInitDate = CommonUtils.formatTimestamp(notification.getStartDateAt());
                                    String notificationExpiredate = CommonUtils.formatTimestamp(notification.getExpirationDate());

                                    // se omiten las notificaciones ya expiradas
                                    if( expirationDate.before(new Date()))
                                        continue;

                                    // solo se guardan notificaciones sin segmento o del segmento android
                                    if(!TextUtils.isEmpty(notification.getSegment())
                                            && !notification.getSegment().equalsIgnoreCase(TOKEN_PLATFORM))
                                        continue;

                                    // These arguments are the same as for shared rows except for
                                    // the PERSONAL type tag.
                                    Long insertId = db.insertNotification(notification.getId(),
                                            notificationInitDate,
                                            notificationExpiredate,
                                            notification.getTitle(),
                                            notification.getMessage(),
                                            notification.getTopic(),
                                            notification.getMessage().equalsIgnoreCase(lastNotificationId) ? 1 : 0,
                                            PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId),
                                            PERSONAL);
                                    if(insertId != null && insertId != -1){
                                        db.insertNotificationParameters(notification.getId(), notification.getParameters());
                                    }
                                }
                            }

                            // se ejecuta el worker una vez para depurar las notificaciones guardadas
                            mWorkManager.enqueue(
                                    OneTimeWorkRequest.from(NotificationAnalyzerWorker.class)
                            );
                        }
                    });
    }
}
