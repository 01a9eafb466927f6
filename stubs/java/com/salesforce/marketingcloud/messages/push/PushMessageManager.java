// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): the push switch, the token and the
// handling of received messages. Only Marketing Cloud messages (data "_sid" = "SFMC") are
// handled; they are shown as notifications.
package com.salesforce.marketingcloud.messages.push;

import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.notifications.NotificationManager;

import java.util.Map;

public class PushMessageManager {

    private final NotificationManager notificationManager;
    private boolean pushEnabled;
    private String pushToken;

    public PushMessageManager(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    public synchronized void enablePush() {
        pushEnabled = true;
    }

    public synchronized void disablePush() {
        pushEnabled = false;
    }

    public synchronized boolean isPushEnabled() {
        return pushEnabled;
    }

    public synchronized void setPushToken(String token) {
        pushToken = token;
        MarketingCloudSdk.log(Log.DEBUG, "push token " + token);
    }

    public static boolean isMarketingCloudPush(RemoteMessage message) {
        return "SFMC".equals(message.getData().get("_sid"));
    }

    public boolean handleMessage(RemoteMessage message) {
        Map<String, String> data = message.getData();
        if (!isMarketingCloudPush(message)) {
            return false;
        }
        synchronized (this) {
            if (!pushEnabled) {
                return false;
            }
        }
        return notificationManager.showPush(data.get("title"), data.get("alert"), data);
    }
}
