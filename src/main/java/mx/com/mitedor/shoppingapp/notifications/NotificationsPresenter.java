/*
 * Shows the notification inbox by merging notifications stored in the local database with
 * Marketing Cloud inbox messages, sorting them newest first and handing them to a list adapter;
 * the view shows an empty state whenever the adapter has no items. Database reads and writes run
 * on the shared background executor and report back through a main-looper handler, so adapter and
 * view calls stay on the UI thread. Deleting a local notification first copies it into the
 * AppSession notification slot and then removes it from the database. That slot feeds the undo
 * action and, once the deletion is committed, the Firestore delete. onDetach drops the adapter,
 * executor, database helper and handler, and the database-backed methods read those fields.
 */
package mx.com.mitedor.shoppingapp.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.os.HandlerCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.FirebaseFirestore;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.inbox.InboxMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.BackgroundExecutor;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.Result;
import mx.com.mitedor.shoppingapp.common.ResultCallback;
import mx.com.mitedor.shoppingapp.notifications.model.Notification;
import mx.com.mitedor.shoppingapp.notifications.view.NotificationItemAdapter;

import util.base2.BasePresenter2;
import util.config.FirebaseManager;
import util.config.FirebaseTopics;
import util.dialog.DeliveryOrderStatusFragment;
import util.navigation2.AnalyticsConstants;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.notifications.NotificationDbHelper;
import util.preferences.PreferencesFragment;

public class NotificationsPresenter extends BasePresenter2<INotificationsView> implements INotificationsPresenter {

    private NotificationItemAdapter notificationItemAdapter;
    private NotificationDbHelper mDbManager;
    /**
     * Adapter position of the latest local deletion. The delete callback uses it to remove the
     * row, and undo uses it to put the row back; clearNotificationToDelete resets it to -1.
     */
    private int itemToDelete;
    private ExecutorService executorService;
    private Handler mainThreadHandler;

    /**
     * Creates the adapter with this presenter as its listener, an async handler on the main looper
     * and the database helper on the app context. It then runs the topic subscription check and
     * gives the adapter to the view, so getView() must already return the view passed to super.
     */
    public NotificationsPresenter(INotificationsView view) {
        super(view);
        notificationItemAdapter = new NotificationItemAdapter(this);
        mainThreadHandler = HandlerCompat.createAsync(Looper.getMainLooper());
        mDbManager = new NotificationDbHelper(AppSession.getInstance().getAppContext());
        FirebaseTopics.checkAndSuscribeTopics();
        executorService = BackgroundExecutor.getExecutor();
        getView().setAdapter(notificationItemAdapter);
    }

    @Override
    public void dismissSwipe() {
        notificationItemAdapter.closeSwipe();
    }

    @Override
    public void getNotificationsFromDb() {
        // After onDetach the adapter is null, so loading does nothing.
        if (notificationItemAdapter == null) {
            return;
        }
        // Copied into locals so the background task does not read the fields that onDetach sets to
        // null in the meantime.
        final NotificationDbHelper dbManager = mDbManager;
        final Handler handler = mainThreadHandler;
        executorService.execute(() -> {
            //Background work here
            List<Notification> notifications = dbManager.getActiveNotifications();
            handler.post(() -> {
                //UI Thread work here
                if (notificationItemAdapter == null) {
                    return;
                }
                // Marketing Cloud messages are merged only when the SDK is ready and the remote
                // flag enables them; otherwise the list holds only database notifications.
                if (MarketingCloudSdk.isReady() && FirebaseManager.getInstance().getEnablePushNotificationsMC()) {
                    List<InboxMessage> fromSF = MarketingCloudSdk.getInstance().getInboxMessageManager().getMessages();
                    for (InboxMessage message : fromSF) {
                        if (!message.deleted()) {
                            // Defaults make status, type, goTo and desc present as empty strings
                            // and mark the item with NOTIFICATIONS_SALESFORCE. The message's own
                            // keys are copied afterwards, so a message key with type "pdp"
                            // replaces the default "".
                            HashMap<String, String> customKeys = new HashMap<>();
                            customKeys.put("status", "");
                            customKeys.put("type", "");
                            customKeys.put("goTo", "");
                            customKeys.put("desc", "");
                            customKeys.put("NOTIFICATIONS_SALESFORCE", "true");

                            if(message.customKeys()!=null)
                            {
                                Map<String, String> originalkeys = message.customKeys();
                                Set<String> keys = originalkeys.keySet();

                                for(String key:keys )
                                {
                                    String value = originalkeys.get(key);
                                    customKeys.put(key, value);
                                }
                            }

                            // The read flag becomes status 1 or 0, the same values updateStatus
                            // uses for local items; the topic and the last two fields are left
                            // empty.
                            Notification fromSFNotification =
                                    new Notification(message.id(), "", message.subject(),
                                            message.alert(), message.read() ? 1 : 0, message.sendDateUtc(),
                                            message.endDateUtc(), "", "");
                            fromSFNotification.setSalesForce(true);
                            fromSFNotification.setParameters(customKeys);

                            notifications.add(fromSFNotification);
                        }
                    }
                }

                // compare(a, b) returns b's date compared with a's, so the order is descending: a
                // notification with a later init date comes before an earlier one.
                Collections.sort(notifications, new Comparator<Notification>() {
                    @Override
                    public int compare(Notification notification, Notification t1) {
                        return t1.getInitdate().compareTo(notification.getInitdate());
                    }
                });

                notificationItemAdapter.add(notifications);
                // Called after add so the empty state reflects the merged count.
                updateUi();
            });
        });
    }

    @Override
    public void onDeleteItem(Notification notification, int position) {

        if(notification.isSalesForce())
        {
            // A Marketing Cloud item is deleted in the SDK and removed from the adapter right
            // away, with a plain snackbar and no undo. If the SDK is not ready or the flag is off,
            // nothing happens and the row stays.
            if (MarketingCloudSdk.isReady() && FirebaseManager.getInstance().getEnablePushNotificationsMC()) {
                MarketingCloudSdk.getInstance().getInboxMessageManager().deleteMessage(notification.getId());
                notificationItemAdapter.removeItem(position);
                updateUi();
                showUndoSnackBar(false);
            }
        }
        else
        {
            // A deletion still offered for undo is committed first: this one takes over the session
            // slot that its undo and its remote delete read.
            deleteNotificationFromFirestore();
            // The callback reads this field rather than the argument to decide which row to
            // remove, and undo later reinserts at the same position.
            this.itemToDelete=position;
            // The dialog is hidden in the callback on both success and failure.
            getView().showProgressDialog(null);
            deleteLocalNotification(notification.getId(), new ResultCallback<String>() {
                @Override
                public void onComplete(Result<String> result) {
                    getView().hideProgressDialog();
                    // On failure, for example when the row is no longer in the database, the list
                    // row stays and no snackbar appears.
                    if(result instanceof Result.Success){
                        notificationItemAdapter.removeItem(itemToDelete);
                        updateUi();
                        showUndoSnackBar(true);
                    }
                }
            });
        }
    }

    @Override
    public void onDetach() {
        if (notificationItemAdapter != null) {
            notificationItemAdapter.detach();
            notificationItemAdapter = null;
        }

        executorService = null;
        // clearProfile runs on the helper before the reference is dropped.
        mDbManager.clearProfile();
        mDbManager = null;
        mainThreadHandler = null;
    }

    @Override
    public void onItemClicked(Notification notification) {
        String url;

        // Marks the item read: through the SDK for Marketing Cloud items, or as status 1 in the
        // database for local ones.
        if(notification.isSalesForce())
        {
            if (MarketingCloudSdk.isReady() && FirebaseManager.getInstance().getEnablePushNotificationsMC()) {
                MarketingCloudSdk.getInstance().getInboxMessageManager().setMessageRead(notification.getId());
            }
        }
        else{
            mDbManager.updateStatus(notification.getId(), 1);
        }

        // Se abre la notificacion
        if ("coupon".equals(notification.getParameters().get("type"))) {
            // There are three branches on the parameters: coupon, delivered order, and everything
            // else. All of them expect getParameters() to be non-null here, unlike onShareItem,
            // which checks first.
            AppSession.getInstance().setPhoneNumber(notification.getParameters().get("goTo"));
        } else if ("pedidos".equals(notification.getParameters().get("type")) &&
                !TextUtils.isEmpty(notification.getParameters().get("status")) &&
                notification.getParameters().get("status").equals(FirebaseManager.getInstance().getStringRemoteConfiguration(
                        FirebaseManager.RemoteConfigKey.SomsOrderStatusDelivered))) {
            // An order notification opens the delivery fragment only when its status is non-empty
            // and equals the delivered status from remote config. Any other order status falls
            // through to the generic branch.
            Bundle bundle = new Bundle();
            bundle.putString("orderId", notification.getParameters().get("goTo"));
            bundle.putString("sku", notification.getParameters().get("sku"));
            bundle.putString("orderStatus", notification.getParameters().get("status"));
            // The date is passed as the init date in milliseconds.
            bundle.putLong("date", notification.getInitdate().getTime());
            ScreenManager.getInstance().showFragmentWithTag(DeliveryOrderStatusFragment.newInstance(), "DeliveryOrderStatusFragment", true, bundle);
        } else {
            // Generic case: it tracks the click with the id, title, type, goTo and desc. It then
            // stores the parameters in the session and calls onBackPressed on the session's remote
            // config object.
            url = notification.getParameters().get("goTo");
            getTrackingManager().trackNotificationClick(notification.getId(),
                    notification.getTitle(),
                    notification.getParameters().get("type"),
                    url,
                    notification.getParameters().get("desc"));

            AppSession.getInstance().saveNotificationParams(notification.getParameters());

            AppSession.getInstance().getRemoteConfig().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        // Reads three private preference files; any missing value defaults to an empty string.
        SharedPreferences settings = AppSession.getInstance().getAppContext().getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences settings2 = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences settings3 = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String site = settings.getString("DCC", "");
        String experimentId = settings2.getString("experimentId", "");
        String sfEngine = settings3.getString("sfEngine", "");

        if (!TextUtils.isEmpty(site) && site != "") {
            // Removes every "Site" substring from the stored value, so "XSite" becomes "X".
            site = site.replace("Site", "");
        }
        // Keys come from string resources, and the result and category values are put as null.
        Bundle bnAnalytics = new Bundle();
        bnAnalytics.putString(CommonUtils.getStringSafe(R.string.name_open_view),AnalyticsConstants.NOTIFICATIONS_VIEW);
        bnAnalytics.putString(CommonUtils.getStringSafe(R.string.result_analytics),null);
        bnAnalytics.putString(CommonUtils.getStringSafe(R.string.cat_analytics),null);
        bnAnalytics.putString("action","customOpenView");
        bnAnalytics.putString(CommonUtils.getStringSafe(R.string.user_id),PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.ProfileId));
        bnAnalytics.putString(CommonUtils.getStringSafe(R.string.user_id_nc),PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.SessionId));
        bnAnalytics.putString("customOpenView","1");
        bnAnalytics.putString("site",site);
        bnAnalytics.putString("experimentId",experimentId);
        bnAnalytics.putString("sfEngine",sfEngine);
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.customOpenView), bnAnalytics, ShoppingAppApplication.getAppContext());
    }

    @Override
    public void onSettingsMenuClicked() {
        // Opens the preferences screen under the tag "PreferenceFragment".
        ScreenManager.getInstance().showFragmentWithTag(new PreferencesFragment(), "PreferenceFragment", true, null);
    }

    @Override
    public void onShareItem(Notification notification) {

        // Sharing needs a type: with no parameters or an empty type, the method returns without
        // opening a chooser.
        if (notification.getParameters() == null
                || notification.getParameters().isEmpty()
                || TextUtils.isEmpty(notification.getParameters().get("type"))) {
            return;
        }

        String link = "";
        // The type is lowercased, so "PDP" and "pdp" both match. The remote config base URL is
        // concatenated as is. With base B, goTo "g" and desc "d", plp gives "Bg?showPLP", pdp
        // gives "Bpdp/d/g", home gives "Bhome" and clp gives "Bg". plp, pdp and clp return without
        // sharing when a value they need is empty.
        switch (notification.getParameters().get("type").toLowerCase()) {
            case "plp":
                if (TextUtils.isEmpty(notification.getParameters().get("goTo"))) {
                    return;
                }
                link = String.format("%s%s?showPLP",
                        FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.NotificationsAppShareUrl),
                        notification.getParameters().get("goTo"));
                break;
            case "pdp":
                if (TextUtils.isEmpty(notification.getParameters().get("desc"))
                        || TextUtils.isEmpty(notification.getParameters().get("goTo"))) {
                    return;
                }
                link = String.format("%spdp/%s/%s",
                        FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.NotificationsAppShareUrl),
                        notification.getParameters().get("desc"),
                        notification.getParameters().get("goTo"));
                break;
            case "home":
                link = String.format("%shome",
                        FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.NotificationsAppShareUrl));
                break;
            case "clp":
                if (TextUtils.isEmpty(notification.getParameters().get("goTo"))) {
                    return;
                }
                link = String.format("%s%s",
                        FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.NotificationsAppShareUrl),
                        notification.getParameters().get("goTo"));
                break;
        }

        // An unknown type leaves the link empty, so nothing is shared.
        if (!TextUtils.isEmpty(link)) {
            // The link is sent as plain text through a chooser, started from the session's remote
            // config object.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, link);

            AppSession.getInstance().getRemoteConfig().startActivity(
                    Intent.createChooser(intent, CommonUtils.getStringSafe(R.string.pdp_title_share)));
        }
    }

    // PRIVATE

    private void showUndoSnackBar(boolean isLocal) {
        // Local deletions show a 3000 ms snackbar with an undo action. Tapping undo restores the
        // notification from the session copy. The Firestore delete happens when the snackbar is
        // dismissed in some other way, or earlier when a further local deletion commits it.
        if (isLocal) {
            // Once a further deletion holds the session copy, this snackbar's one is already
            // committed, so its dismissal must not delete the newer one.
            final Notification pending = AppSession.getInstance().getNotification();
            AppSession.getInstance().getRemoteConfig().showMessageWithActionAndCallback(
                    CommonUtils.getStringSafe(R.string.notification_deleted),
                    CommonUtils.getStringSafe(R.string.undo),
                    3000,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Undo reinserts the session copy at itemToDelete and then clears the
                            // slot. The later dismissal of this snackbar then finds no current
                            // notification and skips the Firestore delete.
                            restoreLocalNotification(new ResultCallback<Notification>() {
                                @Override
                                public void onComplete(Result<Notification> result) {
                                    if(result instanceof Result.Success){
                                        Notification restoredNotification=((Result.Success<Notification>)result).data;
                                        notificationItemAdapter.restoreItem(restoredNotification, itemToDelete);
                                        updateUi();

                                        clearNotificationToDelete();
                                    }
                                }
                            });
                        }
                    },
                    new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar transientBottomBar, int event) {
                            super.onDismissed(transientBottomBar, event);
                            Notification current = AppSession.getInstance().getNotification();
                            // The list of events leaves out DISMISS_EVENT_ACTION, so tapping undo
                            // never deletes remotely. The id check handles consecutive deletions.
                            // Deleting A and then B commits A and clears the slot before B is
                            // saved there. When A's snackbar is dismissed, the slot holds B, whose
                            // id differs from A's, so nothing is deleted twice.
                            if ((event == Snackbar.Callback.DISMISS_EVENT_SWIPE
                                    || event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT
                                    || event == Snackbar.Callback.DISMISS_EVENT_MANUAL
                                    || event == Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE)
                                    && pending != null && current != null
                                    && TextUtils.equals(pending.getId(), current.getId())) {
                                // damos por borrada la notificacion
                                deleteNotificationFromFirestore();
                            }
                        }
                    });
        } else {
            // Marketing Cloud deletions get a plain message, since they are already removed and
            // cannot be undone.
            AppSession.getInstance().getRemoteConfig().showMessage(
                    CommonUtils.getStringSafe(R.string.notification_deleted));
        }
    }


    /**
     * Posts its result to the main thread in both outcomes. If the row is missing, it reports
     * Failure without touching the database.
     */
    private void deleteLocalNotification(String notificationId, ResultCallback<String> callback){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                //Background work here
                Notification notification = mDbManager.getNotification(notificationId);
                if (notification == null){
                    //UI Thread work here

                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(new Result.Failure<String>(new Exception("Notification not found")));
                        }
                     });
                    return;
                }
                // The row and its parameters are read and saved to the session before anything is
                // deleted, so undo and the Firestore delete have the full notification.
                notification.setParameters(mDbManager.getNotificationParameters(notificationId));
                AppSession.getInstance().saveNotification(notification);
                // The notification row and its parameters are deleted separately, by the same id.
                mDbManager.deleteNotifications(notificationId);
                mDbManager.deleteParameters(notificationId);
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //UI Thread work here
                        callback.onComplete(new Result.Success<>(notificationId));
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the database rows from the session copy. If the slot is empty, it posts Failure and
     * inserts nothing.
     */
    private void restoreLocalNotification(ResultCallback<Notification> callback){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                //Background work here
                Notification notification = AppSession.getInstance().getNotification();
                if (notification == null){

                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //UI Thread work here
                            callback.onComplete(new Result.Failure<Notification>(new Exception("Notification not found")));
                        }
                    });
                    return;
                }
                // Both dates are formatted with formatTimestamp into the string form that
                // insertNotification takes.
                String date = CommonUtils.formatTimestamp(notification.getInitdate().getTime());
                String dateExpiration = CommonUtils.formatTimestamp(notification.getExpiredate().getTime());
                String id = notification.getId();
                // The session copy's id has the profile id appended. It is removed for the insert
                // and appended again afterwards, so with profile "P", "n1P" is stored as "n1" and
                // returned as "n1P", matching the adapter's items.
                notification.setId(id.replace(PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.ProfileId), ""));

                // Reinserted with the current profile id and the fixed value "massive".
                Long response = mDbManager.insertNotification(notification.getId(), date, dateExpiration, notification.getTitle(), notification.getBody(), notification.getTopic(), notification.getStatus(), PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.ProfileId), "massive");

                // Parameters are inserted only when the insert returned a non-null value other
                // than -1.
                if(response != null && response != -1L) {
                    mDbManager.insertNotificationParameters(notification.getId(), notification.getParameters());
                }
                notification.setId(notification.getId() + PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.ProfileId));

                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //UI Thread work here
                        callback.onComplete(new Result.Success<Notification>(notification));
                    }
                });
            }
        });
    }

    /**
     * Commits the pending deletion held in the session slot. It returns when the slot, its id or
     * the id text is empty.
     */
    private void deleteNotificationFromFirestore(){
        if (AppSession.getInstance().getNotification() == null
                || AppSession.getInstance().getNotification().getId() == null) {
            return;
        }
        String itemId = AppSession.getInstance().getNotification().getId();
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        // The slot and itemToDelete are cleared before the remote call, so a second call right
        // after finds nothing to delete.
        clearNotificationToDelete();

        String profileId = PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.ProfileId);
        // The Firestore document id is the session id with the profile id removed.
        final String id = itemId.replace(profileId, "");
        String userNtId = "";
        // Se busca que se encuentre el usuario asociado a la notificação
        if (PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.UserEmail) != null) {
            // Dots in the email become "|" for use as the document id, so "a.b@c" becomes "a|b@c".
            userNtId = PropertiesManager.getInstance().getValue(PropertiesManager.PropertyKey.UserEmail).replace(".", "|");
        }
        // Without a stored email, no remote delete is issued, although the slot has already been
        // cleared.
        if (!TextUtils.isEmpty(userNtId)) {
            // Deletes Inbox/NotificationsBox/UserNotifications/{user}/Notifications/{id}. Both
            // listeners are empty, so the outcome is not acted on.
            FirebaseFirestore.getInstance()
                    .collection("Inbox")
                    .document("NotificationsBox")
                    .collection("UserNotifications")
                    .document(userNtId)
                    .collection("Notifications")
                    .document(id)
                    .delete()
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                }
            });
        }
    }

    private void clearNotificationToDelete() {
        // -1 marks that no local deletion is pending.
        itemToDelete = -1;
        AppSession.getInstance().clearNotification();
    }

    private void updateUi(){
        // The empty-state view is visible exactly when the adapter holds zero items; this needs a
        // non-null adapter.
        getView().setLnNoNotificationsVisibility(notificationItemAdapter.getItemCount() == 0);
    }
}
