package com.talmetec.liverpoolanalytics;

import android.content.Context;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Collections;
import java.util.Map;

/**
 * Reports one event to AppsFlyer. init starts the shared AppsFlyerLib instance with a conversion
 * listener and sets the currency to MXN, then logs the event with the attribute values already
 * mapped. Nothing here catches exceptions, so a failure escapes to ProviderAnalytics.init, whose
 * catch skips every provider not yet handled.
 */
public class LogicAppsFlyerAnalytics {
    Context ctx;
    Map<String, String> map;
    Map<String, Object> eventValues;
    String event;
    String typeTrigger;
    private static final String AF_DEV_KEY="YOUR_APPSFLYER_DEV_KEY";
    public LogicAppsFlyerAnalytics(String evento, Map<String, String> map, Context context, String typeTrigger) {
        this.event=evento;
        this.map=map;
        this.ctx=context;
        this.typeTrigger = typeTrigger;
    }

    public void init(){
        // This is a read-only view, not a copy. It also lets the String map be passed where the
        // SDK expects Object values.
        eventValues = Collections.unmodifiableMap(map);
        String dataMessage="dataSend: " + eventValues.toString();
        AppsFlyerConversionListener conversionListener=new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                      for (String attrName : conversionData.keySet()) {
                        Object attributeValue = conversionData.get(attrName);
                        String attributeLine="attribute: " + attrName + " = " + attributeValue;
                          }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                String errorLine="error getting conversion data: " + errorMessage;
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                      for (String attrName : attributionData.keySet()) {
                        String attributeValue = attributionData.get(attrName);
                        String attributeLine="attribute: " + attrName + " = " + attributeValue;
                          }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                String errorLine="error onAttributionFailure : " + errorMessage;
            }
        };
        // Each event routed to AppsFlyer repeats init and start on the same singleton, using the
        // same key for both calls.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, this.ctx);
        AppsFlyerLib.getInstance().waitForCustomerUserId(true);
        AppsFlyerLib.getInstance().setCurrencyCode("MXN");
        AppsFlyerLib.getInstance().start(this.ctx, AF_DEV_KEY);

        // Logged after start, so the SDK is already started for this context when the event is
        // handed over.
        AppsFlyerLib.getInstance().logEvent(this.ctx,
                this.event,
                this.eventValues,
                new AppsFlyerRequestListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int errorCode, @NonNull String errorDesc) {
                        String errorLine ="Event failed to be sent:\n" +
                                "Error code: " + errorCode + "\n"
                                + "Error description: " + errorDesc;
                    }
                });
        // Debug logging is switched on only after the event has been handed to the SDK.
        AppsFlyerLib.getInstance().setDebugLog(true);

    }
}
