// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): turns a URL of a message into what to open.
package com.salesforce.marketingcloud;

import android.app.PendingIntent;
import android.content.Context;

public interface UrlHandler {

    PendingIntent handleUrl(Context context, String url, String urlSource);
}
