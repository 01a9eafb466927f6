// Stand-in for the AppsFlyer attribution SDK (com.appsflyer:af-android-sdk; served, but its start() and
// events reach AppsFlyer servers, which this machine must not): the settings and events are written to the
// Android log (tag "AppsFlyer_") and nothing is sent, so no attribution, conversion data or deep
// link ever arrives for the listeners.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLinkListener;

import java.util.Map;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer_";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private String currencyCode;
    private String customerUserId;
    private boolean waitForCustomerUserId;
    private boolean debugLog;
    private AppsFlyerConversionListener conversionListener;
    private DeepLinkListener deepLinkListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void start(Context context, String devKey) {
        Log.d(TAG, "start (offline stand-in, nothing sent) devKey=" + devKey);
    }

    public synchronized void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public synchronized void setCustomerUserId(String id) {
        this.customerUserId = id;
    }

    public synchronized void waitForCustomerUserId(boolean wait) {
        this.waitForCustomerUserId = wait;
    }

    public synchronized void setDebugLog(boolean enabled) {
        this.debugLog = enabled;
    }

    public synchronized void subscribeForDeepLink(DeepLinkListener listener) {
        this.deepLinkListener = listener;
    }

    public synchronized void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        this.conversionListener = listener;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        Log.d(TAG, "event " + eventName + " " + eventValues + " (" + currencyCode + ", user " + customerUserId + ")");
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.d(TAG, "uninstall token " + token);
    }
}
