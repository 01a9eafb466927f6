// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): page views go to the SDK log.
package com.salesforce.marketingcloud.analytics;

import android.util.Log;

import com.salesforce.marketingcloud.MarketingCloudSdk;

public class AnalyticsManager {

    public void trackPageView(String url, String title) {
        MarketingCloudSdk.log(Log.DEBUG, "page view " + url + " (" + title + ")");
    }
}
