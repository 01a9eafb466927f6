// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): a custom event that may trigger in-app
// messages; tracking writes it to the SDK log.
package com.salesforce.marketingcloud.events;

import android.util.Log;

import com.salesforce.marketingcloud.MarketingCloudSdk;

public class Event {

    private final String name;

    Event(String name) {
        this.name = name;
    }

    public void track() {
        MarketingCloudSdk.log(Log.DEBUG, "event " + name);
    }
}
