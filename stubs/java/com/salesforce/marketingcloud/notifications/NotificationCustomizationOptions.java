// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): the small icon of the notifications.
package com.salesforce.marketingcloud.notifications;

public class NotificationCustomizationOptions {

    final int smallIconResId;

    private NotificationCustomizationOptions(int smallIconResId) {
        this.smallIconResId = smallIconResId;
    }

    public static NotificationCustomizationOptions create(int smallIconResId) {
        return new NotificationCustomizationOptions(smallIconResId);
    }
}
