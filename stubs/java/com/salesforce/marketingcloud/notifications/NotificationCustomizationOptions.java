// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): the small icon of the notifications, or the app's own builder.
package com.salesforce.marketingcloud.notifications;

public class NotificationCustomizationOptions {

    final int smallIconResId;
    final NotificationManager.NotificationBuilder builder;

    private NotificationCustomizationOptions(int smallIconResId, NotificationManager.NotificationBuilder builder) {
        this.smallIconResId = smallIconResId;
        this.builder = builder;
    }

    public static NotificationCustomizationOptions create(int smallIconResId) {
        return new NotificationCustomizationOptions(smallIconResId, null);
    }

    /** The app's own builder sets up each notification. */
    public static NotificationCustomizationOptions create(NotificationManager.NotificationBuilder builder) {
        return new NotificationCustomizationOptions(android.R.drawable.ic_dialog_info, builder);
    }
}
