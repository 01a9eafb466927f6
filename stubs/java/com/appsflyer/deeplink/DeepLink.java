// Stand-in for the AppsFlyer attribution SDK (com.appsflyer:af-android-sdk; served, but its start() and
// events reach AppsFlyer servers, which this machine must not): the data of a deep link.
package com.appsflyer.deeplink;

public class DeepLink {

    private final String deepLinkValue;

    DeepLink(String deepLinkValue) {
        this.deepLinkValue = deepLinkValue;
    }

    public String getDeepLinkValue() {
        return deepLinkValue;
    }
}
