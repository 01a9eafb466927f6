// Stand-in for the AppsFlyer attribution SDK (com.appsflyer:af-android-sdk; served, but its start() and
// events reach AppsFlyer servers, which this machine must not): a resolved deep link.
package com.appsflyer.deeplink;

public class DeepLinkResult {

    private final DeepLink deepLink;

    DeepLinkResult(DeepLink deepLink) {
        this.deepLink = deepLink;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }
}
