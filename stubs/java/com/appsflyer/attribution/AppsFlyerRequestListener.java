// Stand-in for the AppsFlyer attribution SDK (com.appsflyer:af-android-sdk; served, but its start() and
// events reach AppsFlyer servers, which this machine must not): outcome of logging an event.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {

    void onSuccess();

    void onError(int errorCode, String errorDescription);
}
