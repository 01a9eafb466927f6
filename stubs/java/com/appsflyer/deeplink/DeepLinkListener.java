// Stand-in for the AppsFlyer attribution SDK (com.appsflyer:af-android-sdk; served, but its start() and
// events reach AppsFlyer servers, which this machine must not): deep link listener.
package com.appsflyer.deeplink;

public interface DeepLinkListener {

    void onDeepLinking(DeepLinkResult result);
}
