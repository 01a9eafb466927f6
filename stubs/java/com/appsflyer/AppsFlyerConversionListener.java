// Stand-in for the AppsFlyer attribution SDK (com.appsflyer:af-android-sdk; served, but its start() and
// events reach AppsFlyer servers, which this machine must not): conversion data listener.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {

    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}
