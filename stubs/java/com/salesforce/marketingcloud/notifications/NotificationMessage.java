// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): a push message to show.
package com.salesforce.marketingcloud.notifications;

import java.util.Map;

public class NotificationMessage {

    private final String title;
    private final String alert;
    private final Map<String, String> customKeys;

    NotificationMessage(String title, String alert, Map<String, String> customKeys) {
        this.title = title;
        this.alert = alert;
        this.customKeys = customKeys;
    }

    public String title() {
        return title;
    }

    public String alert() {
        return alert;
    }

    public Map<String, String> customKeys() {
        return customKeys;
    }
}
