/*
 * Turns incoming Firebase Cloud Messaging messages into grouped Android notifications, and keeps
 * push tokens registered with the app's backend, AppsFlyer and Salesforce Marketing Cloud.
 * onMessageReceived registers the service as the app context and calls handleDataMessage. That
 * method reads the title, body and data keys and builds the MainActivity content intent. When both
 * type and goTo are present, it passes a builder from buildNotification to postNotification,
 * either directly or after an image download. postNotification records each posted notification in
 * the shared AppConstants.notificationTypes list and adds a per-module summary once two of the
 * same group are listed, while the dismiss receiver removes entries by id. The per-message id and
 * content intent live in instance fields that each new message overwrites.
 */
package mx.com.mitedor.shoppingapp.common.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;

import java.util.ArrayList;
import java.util.Map;
import java.util.List;

import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.config.NotificationTokenManager;
import java.util.concurrent.ThreadLocalRandom;
import util.navigation2.AnalyticsManager;
import com.android.volley.toolbox.ImageRequest;

/**
 * Manages how to create and handle firebase notifications, registers SFMC tokens and messages
 */
public class FirebaseMessagingServiceManager extends FirebaseMessagingService {

    /**
     * Fetched lazily by getNotificationManager; go through that getter, since the field starts
     * null.
     */
    private NotificationManager notificationManager;

    /**
     * Random id of the message being handled, reassigned at the start of each handleDataMessage
     * call; it is both the notification id and the request code of that message's pending intents.
     */
    private int notificationId = 0;
    /**
     * Content intent of the message being handled, also reassigned per message; callbacks that run
     * later must snapshot it, as attachBigPicture does.
     */
    private PendingIntent contentIntent = null;


    /**
     * Create support for Oreo notification grouping support.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannels() {
        // Runs only while the shared group list is empty, so groups and channels are created once
        // and later calls reuse the cached lists.
        if (AppConstants.notificationChannelGroups.size() == 0) {
            AppConstants.notificationChannelGroups.clear();
            AppConstants.notificationChannels.clear();
            for (int i = 0; i < AppConstants.AppModule.values().length; i++) {
                // Creates one group and one channel per AppModule and appends them to their lists
                // in the same order, so index i of notificationChannels pairs with index i of
                // notificationChannelGroups, which findChannelPair relies on. The group id is
                // groupName and the channel id is packageName.
                NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(AppConstants.AppModule.values()[i].groupName, AppConstants.AppModule.values()[i].pageName);
                NotificationManagerCompat.from(this).createNotificationChannelGroup(notificationChannelGroup);
                getNotificationManager().createNotificationChannelGroup(notificationChannelGroup);
                AppConstants.notificationChannelGroups.add(notificationChannelGroup);

                // ############## NOTIFICATION CHANNEL #######################
                NotificationChannel notificationChannel = new NotificationChannel(AppConstants.AppModule.values()[i].packageName, AppConstants.AppModule.values()[i].pageName, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                notificationChannel.enableLights(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationChannel.setGroup(notificationChannelGroup.getId());
                // The description doubles as a lookup key: findChannelPair matches it against the
                // module's pageName.
                notificationChannel.setDescription(AppConstants.AppModule.values()[i].pageName);

                NotificationManagerCompat.from(this).createNotificationChannel(notificationChannel);
                getNotificationManager().createNotificationChannel(notificationChannel);
                AppConstants.notificationChannels.add(notificationChannel);
            }
        }
    }

    /**
     * Saves and builds notification details such as title, image channel id, pending intents, sound, etc.
     */
    private NotificationCompat.Builder buildNotification(AppConstants.AppModule appModules, String title, String message, String image, PendingIntent contentIntent, String html, String goTo) {
        // Default notification sound; the vibration pattern waits 500 ms, then vibrates for 500
        // ms.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long[] pattern = new long[]{500, 500};

        // action when the notification is dismissed/cleared by the user
        Intent dismissIntent = new Intent(this, DismissReceiver.class);
        // Carries the id as text so the dismiss receiver can find and drop the matching entry from
        // the shared list.
        dismissIntent.putExtra("LastId", String.valueOf(notificationId));

        PendingIntent deleteIntent;

        // From Android 12 (S) a PendingIntent must declare its mutability. The notification id is
        // the request code, so every notification keeps its own delete intent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            deleteIntent = PendingIntent.getBroadcast(getApplicationContext(), notificationId, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            deleteIntent = PendingIntent.getBroadcast(getApplicationContext(), notificationId, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /// action button go to notifications
        PendingIntent notificationsIntent;
        // Built from the context registered by onMessageReceived; this intent backs only the
        // TRACKING module's second action button.
        Intent intent = new Intent(AppSession.getInstance().getAppContext(), MainActivity.class);
        if (image != null && !image.isEmpty()) {
            intent.putExtra("image", image);
        }
        if (!TextUtils.isEmpty(html)) {
            intent.putExtra("html", html);
        }
        intent.putExtra("type", "notification");
        intent.putExtra("goTo", goTo);
        intent.putExtra("desc", "Redirect");
        intent.putExtra("LastId", String.valueOf(notificationId));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The negated notification id keeps this PendingIntent apart from the content intent,
            // which also opens MainActivity but uses the notification id as request code, and
            // from those of other notifications.
            notificationsIntent = PendingIntent.getActivity(this, -notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            notificationsIntent = PendingIntent.getActivity(this, -notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder mNotifyBuilder;
        // Only the TRACKING module gets action buttons: one reuses the content intent, and the
        // other opens MainActivity with goTo and the notification id.
        if (appModules != AppConstants.AppModule.TRACKING) {
            mNotifyBuilder = new NotificationCompat.Builder(this, appModules.packageName)
                    // Set required fields, including the small icon, the notification title, and text.
                    .setSmallIcon(R.drawable.ic_notif_liverpool)
                    .setContentText(message)
                    .setContentTitle(title)
                    .setColor(getResources().getColor(R.color.rosaLiverpool))
                    .setSound(soundUri)
                    .setLights(getResources().getColor(R.color.rosaLiverpool), 500, 500)
                    .setVibrate(pattern)
                    // Set the intents
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentIntent(contentIntent)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setDeleteIntent(deleteIntent)
                    .setAutoCancel(true);
        }
        else {
            mNotifyBuilder = new NotificationCompat.Builder(this, appModules.packageName)
                    // Set required fields, including the small icon, the notification title, and text.
                    .setSmallIcon(R.drawable.ic_notif_liverpool)
                    .setContentText(message)
                    .setContentTitle(title)
                    .setColor(getResources().getColor(R.color.rosaLiverpool))
                    .setSound(soundUri)
                    .setLights(getResources().getColor(R.color.rosaLiverpool), 500, 500)
                    .setVibrate(pattern)
                    // Set the intents
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentIntent(contentIntent)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setDeleteIntent(deleteIntent)
                    .addAction(R.drawable.ic_notif_liverpool, "Ir al seguimiento", contentIntent)
                    .addAction(R.drawable.ic_notif_liverpool, "Ir a mis notificaciones", notificationsIntent)
                    .setAutoCancel(true);
        }

        // With an image, the builder is posted later from the image callback rather than by the
        // caller; handleDataMessage checks the same condition and skips its own post, so each
        // message is posted once.
        if (image != null && !image.isEmpty()) {
            attachBigPicture(image, mNotifyBuilder, appModules);
        }
        // Custom content replaces the builder's standard layout.
        if (!TextUtils.isEmpty(html)) {

            attachRemoteViews(html, mNotifyBuilder, appModules);
        }
        return mNotifyBuilder;
    }

    /**
     * Sets a BgPicture, a notification icon, builds it and posts it.
     */
    private void attachBigPicture(String image, NotificationCompat.Builder mNotifyBuilder, AppConstants.AppModule appModule) {
        // Snapshots the id and content intent now, because the callback runs after the download,
        // by which time another message may have reassigned both fields.
        final int id = notificationId;
        final PendingIntent intent = contentIntent;
        ImageRequest picture = new ImageRequest(image,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        // On success the bitmap serves as both the expanded picture and the large
                        // icon.
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(response);
                        mNotifyBuilder.setStyle(bigPictureStyle);
                        mNotifyBuilder.setLargeIcon(response);
                        postNotification(mNotifyBuilder, appModule, id, intent);
                    }
                }, 0, 0,
                null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // on error post the notification without the picture
                postNotification(mNotifyBuilder, appModule, id, intent);
            }
        });
        // Sent on the shared Volley queue from RequestQueueManager, with width and height 0 asking
        // for the image at full size; both listeners post, so a failed download still shows the
        // text notification.
        RequestQueueManager.getInstance(this).addToRequestQueue(picture);
    }

    private void attachRemoteViews(String html, NotificationCompat.Builder mNotifyBuilder, AppConstants.AppModule appModules) {
        // Without a registered context there is no package name for the view, so the builder is
        // left unchanged.
        if (AppSession.getInstance().getAppContext() == null) {
            return;
        }
        RemoteViews expandedView = new RemoteViews(AppSession.getInstance().getAppContext().getPackageName(), R.xml.notification_url);
        mNotifyBuilder.setContent(expandedView);
    }

    private void showSummaryNotification(AppConstants.AppModule appModules) {
        // Group summary for one module: it shares the module's channel and group key, alerts only
        // through its children, and its inbox lines are fixed text rather than taken from the
        // grouped messages.
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this, appModules.packageName)
                // Set required fields, including the small icon, the notification title, and text.
                .setSmallIcon(R.drawable.ic_notif_liverpool)
                .setStyle(new NotificationCompat.InboxStyle()
                                .addLine("Notificación 1")
                                .addLine("Notificación 2")
                                .addLine("Notificación 3")
                                // Moves events into the big view
                                .setSummaryText("Notificaciones")
                                .setBigContentTitle("Tienda Ejemplo")
                )
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setChannelId(appModules.packageName)
                .setGroup(appModules.groupName)
                .setAutoCancel(true)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                .setGroupSummary(true)
                .setColor(getResources().getColor(R.color.rosaLiverpool))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);

        // Display the notification
        NotificationManagerCompat.from(this).notify(appModules.channelId, mNotifyBuilder.build());
        // Posted under the module's channelId, so a later summary for the same module replaces
        // this one instead of adding another.
        getNotificationManager().notify(appModules.channelId, mNotifyBuilder.build());
    }

    /**
     * Uses the current fields, so it suits only a synchronous post during handleDataMessage;
     * delayed posts must pass their own snapshot.
     */
    private void postNotification(NotificationCompat.Builder mNotifyBuilder, AppConstants.AppModule appModule) {
        postNotification(mNotifyBuilder, appModule, notificationId, contentIntent);
    }

    /**
     * Posts under the given id with the given content intent.
     */
    private void postNotification(NotificationCompat.Builder mNotifyBuilder, AppConstants.AppModule appModule, int id, PendingIntent intent) {
        // Before Oreo no group is set, so getGroup stays null, no entry matches in the scan below
        // and no summary is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelPair cp = findChannelPair(appModule);
            mNotifyBuilder.setGroup(cp.group.getId());
            mNotifyBuilder.setChannelId(cp.channel.getId());
        }
        // Overrides any content intent already on the builder with the one made for this
        // message.
        mNotifyBuilder.setContentIntent(intent);
        Notification notification = mNotifyBuilder.build();
        ArrayList<Notification> notifications = new ArrayList<>();
        // Locks the same list the dismiss receiver locks, so adding, scanning and removing never
        // interleave.
        synchronized (AppConstants.notificationTypes) {
            AppConstants.notificationTypes.add(new NotificationEntry(notification, id));
            // The scan includes the entry just added. For example, the first message of a module
            // finds 1 match and posts alone, and the second finds 2, so the summary is posted too.
            // After the user dismisses one of them, the next message finds 2 again.
            for (NotificationEntry item : (List<NotificationEntry>) AppConstants.notificationTypes) {
                // Matches on the builder's group id, which equals the module's groupName because
                // createNotificationChannels used groupName as the group id.
                if (item.notification != null && item.notification.getGroup() != null && item.notification.getGroup().equals(appModule.groupName)) {
                    notifications.add(item.notification);
                }
            }
        }

        if (notifications.size() >= 2) {
            showSummaryNotification(appModule);
        }

        // Display the notification
        NotificationManagerCompat.from(this).notify(id, notification);
        // Both managers post under the same id, so the second call replaces the first and a single
        // notification shows.
        getNotificationManager().notify(id, notification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private ChannelPair findChannelPair(AppConstants.AppModule appModules) {
        NotificationChannel channel = null;
        NotificationChannelGroup group = null;
        // Matches on the channel description, set to pageName when the channels were created, and
        // takes the group at the same index; both stay null if no description matches.
        for (int x = 0; x < AppConstants.notificationChannels.size(); x++) {
            if (AppConstants.notificationChannels.get(x).getDescription().equals(appModules.pageName)) {
                channel = AppConstants.notificationChannels.get(x);
                group = AppConstants.notificationChannelGroups.get(x);
                break;
            }
        }
        return new ChannelPair(group, channel);
    }

    /**
     * Pairs a channel with its group for postNotification.
     */
    private class ChannelPair {
        private NotificationChannelGroup group;
        private NotificationChannel channel;

        public ChannelPair(NotificationChannelGroup group, NotificationChannel channel) {
            this.group = group;
            this.channel = channel;
        }
    }

    /**
     * Parses one incoming message, sets the per-message id and content intent, makes sure channels
     * exist, and posts only when the data carries both type and goTo.
     */
    private void handleDataMessage(RemoteMessage remoteMessage) {
        Map<String, String> params;
        String title, message, type = "", desc = "", goTo = "", image = "", html = "";

        // Drawn from 3000 up to Integer.MAX_VALUE minus one, so the negated id used in
        // buildNotification is at most -3000 and never equals a content-intent request code.
        notificationId = ThreadLocalRandom.current().nextInt(3000, Integer.MAX_VALUE);

        // For a data-only message, the body comes from "body", else "alert", and the title from
        // "title", else the default; with an empty data map the text stays empty. With a
        // notification payload, its body is taken as is.
        if (remoteMessage.getNotification() == null) {
            title = "Tienda Ejemplo";
            message = "";
            if (remoteMessage.getData().size() > 0) {
                message = remoteMessage.getData().get("body");
                if (TextUtils.isEmpty(message)) {
                    message = remoteMessage.getData().get("alert");
                }
                title = remoteMessage.getData().get("title") != null ? remoteMessage.getData().get("title") : title;
            }
        } else {
            title = "Tienda Ejemplo";
            if (remoteMessage.getNotification().getTitle() != null) {
                title = remoteMessage.getNotification().getTitle();
            }
            message = remoteMessage.getNotification().getBody();
        }
        Bundle extras = new Bundle();
        params = remoteMessage.getData();
        // Copies every data entry into the extras under its original key, except "_mediaUrl",
        // which is stored as "image". Key matching is case-insensitive, and if both image and
        // _mediaUrl are present, the one iterated last wins.
        for (String key : params.keySet()) {
            String value = params.get(key);

            if(key.equalsIgnoreCase("_mediaUrl")){
                extras.putString("image", value);
            }else{
                extras.putString(key, value);
            }

            if (key.equalsIgnoreCase("image") || key.equalsIgnoreCase("_mediaUrl")) {
                image = value;
            } else if (key.equalsIgnoreCase("visual")) {
                html = value;
            } else if (key.equalsIgnoreCase("type")) {
                type = value;
            } else if (key.equalsIgnoreCase("goTo")) {
                goTo = value;
            }  else if (key.equalsIgnoreCase("desc")) {
                desc = value;
            }
        }
        // Put after the loop, so these fixed keys override any data entries with the same names.
        extras.putString("tittle", title);
        extras.putString("LastId", String.valueOf(notificationId));
        extras.putString("goTo", goTo);
        Intent intent = null;
        intent = new Intent(AppSession.getInstance().getAppContext(), MainActivity.class);
        intent.putExtras(extras);
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is brought forward and receives
        // the extras through onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Each message gets its own PendingIntent, with the notification id as request code,
            // so its extras are not replaced by those of a newer message.
            contentIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AppConstants.AppModule appModule = AppConstants.AppModule.fromPageName(type);

        // Support notification grouping for Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must run before buildNotification, so that findChannelPair finds the cached
            // channels.
            createNotificationChannels();
        }
        // A message missing type or goTo still gets an id, an intent and channels, but nothing is
        // posted or tracked.
        if (!type.isEmpty() && !goTo.isEmpty()) {

            NotificationCompat.Builder mNotifyBuilder = buildNotification(appModule, title, message, image, contentIntent, html, goTo);
            // With an image, attachBigPicture has already queued the post.
            if (image == null || image.isEmpty()) {
                postNotification(mNotifyBuilder, appModule);
            }

            // Tracked right away, even while an image post is still pending.
            AnalyticsManager.getInstance().trackNotificationReceived(this, "", title, type, goTo, desc);

        }
    }

    /**
     * Receives the delete intent from buildNotification and drops the dismissed notification's
     * entry from the shared list, so it no longer counts toward a module's summary.
     */
    private class DismissReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                String Last_Id = intent.getExtras().getString("LastId");
                if (Last_Id != null && !Last_Id.isEmpty()) {
                    // dismiss notification, let's see what it was...
                    NotificationEntry leered = null;
                    synchronized (AppConstants.notificationTypes) {
                        for (NotificationEntry item : (List<NotificationEntry>) AppConstants.notificationTypes) {
                            // LastId is always written as String.valueOf of an int, so parsing
                            // succeeds for intents built here; only the first entry with that id
                            // is removed.
                            if (item.id == Integer.parseInt(Last_Id)) {
                                leered = item;
                                break;
                            }
                        }
                        if (leered != null) {
                            AppConstants.notificationTypes.remove(leered);
                        }
                    }
                }
            }
        }
    }

    /**
     * Ties a posted Notification to its id, the key the dismiss receiver removes by.
     */
    public class NotificationEntry {
        private Notification notification;

        private int id;

        public NotificationEntry(Notification notification, int id) {
            this.notification = notification;
            this.id = id;
        }

        public int getId() {
            return this.id;
        }
    }

    /**
     * Caches the system service on the first call.
     */
    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Registers the service as the app context first, because handleDataMessage builds its intents
     * from it.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // send data to SFMC
        // SFMC must be initialized, ready and sdk available to send message to SFMC

        // register context
        AppSession.getInstance().setAppContext(this);
        handleDataMessage(remoteMessage);
        // Marketing Cloud pushes are also handed to the SFMC SDK after local handling;
        // PushMessageListener forwards the message once the push module is ready.
        if (PushMessageManager.isMarketingCloudPush(remoteMessage)) {
            SFMCSdk.requestSdk(sdk -> sdk.mp(new PushMessageListener(remoteMessage)));
        }
    }

    /**
     * Replaces the registered token: unregisters the old one, saves and registers the new one,
     * then updates the AppsFlyer uninstall token and the SFMC push token.
     */
    @Override
    public void onNewToken(@NonNull String newToken) {
        super.onNewToken(newToken);

        // unregister older token
        NotificationTokenManager.unregisterToken(false);

        try {
            // Pauses for one second between unregistering and registering; an interruption is
            // ignored and the method carries on.
            Thread.sleep(1000);
        } catch (Exception e) {
        }

        // Sets the service as context only when none is registered, keeping an existing one.
        if (AppSession.getInstance().getAppContext() == null) {
            AppSession.getInstance().setAppContext(this);
        }
        AppSession.saveFirebaseToken(newToken);
        // register newer token
        NotificationTokenManager.registerToken(false);

        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), newToken);

        SFMCSdk.requestSdk(sdk -> sdk.mp(new SetPushTokenListener(newToken)));
    }
}
