// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): shows Marketing Cloud push messages as
// Android notifications on this device.
package com.salesforce.marketingcloud.notifications;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Map;

public class NotificationManager {

    public static final String DEFAULT_CHANNEL_ID = "com.salesforce.marketingcloud.DEFAULT_CHANNEL";

    public interface NotificationBuilder {
        NotificationCompat.Builder setupNotificationBuilder(Context context, NotificationMessage message);
    }

    private final Context context;
    private final NotificationCustomizationOptions options;
    private boolean enabled = true;
    private int shown;

    public NotificationManager(Context context, NotificationCustomizationOptions options) {
        this.context = context;
        this.options = options;
    }

    public static String createDefaultNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationManager system = context.getSystemService(android.app.NotificationManager.class);
            system.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID, "Marketing",
                    android.app.NotificationManager.IMPORTANCE_DEFAULT));
        }
        return DEFAULT_CHANNEL_ID;
    }

    public static NotificationCompat.Builder getDefaultNotificationBuilder(Context context, NotificationMessage message,
                                                                           String channelId, int smallIconResId) {
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIconResId)
                .setContentTitle(message.title())
                .setContentText(message.alert())
                .setAutoCancel(true);
    }

    public synchronized void enableNotifications() {
        enabled = true;
    }

    public synchronized void disableNotifications() {
        enabled = false;
    }

    public synchronized boolean areNotificationsEnabled() {
        return enabled;
    }

    /** Posts the message with the app's builder, else the default one; false when notifications are off. */
    private boolean show(String title, String alert, Map<String, String> customKeys) {
        int id;
        synchronized (this) {
            if (!enabled) {
                return false;
            }
            id = ++shown;
        }
        NotificationMessage message = new NotificationMessage(title, alert, customKeys);
        int icon = options != null ? options.smallIconResId : android.R.drawable.ic_dialog_info;
        NotificationCompat.Builder builder = options != null && options.builder != null
                ? options.builder.setupNotificationBuilder(context, message)
                : getDefaultNotificationBuilder(context, message, createDefaultNotificationChannel(context), icon);
        NotificationManagerCompat.from(context).notify("marketing_cloud", id, builder.build());
        return true;
    }

    /** For the push manager of this package's SDK. */
    public boolean showPush(String title, String alert, Map<String, String> customKeys) {
        return show(title, alert, customKeys);
    }
}
