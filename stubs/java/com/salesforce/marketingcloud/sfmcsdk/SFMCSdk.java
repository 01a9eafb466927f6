// Stand-in for Salesforce Marketing Cloud MobilePush SDK (sfmcsdk): the umbrella SDK, ready when MarketingCloudSdk is.
package com.salesforce.marketingcloud.sfmcsdk;

import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

public class SFMCSdk {

    public interface SFMCSdkReadyListener {
        void ready(SFMCSdk sdk);
    }

    private final MarketingCloudSdk pushModule;

    private SFMCSdk(MarketingCloudSdk pushModule) {
        this.pushModule = pushModule;
    }

    public static void requestSdk(SFMCSdkReadyListener listener) {
        MarketingCloudSdk.requestSdk(sdk -> listener.ready(new SFMCSdk(sdk)));
    }

    /** Hands the MobilePush module to the listener. */
    public void mp(PushModuleReadyListener listener) {
        listener.ready((ModuleInterface) pushModule);
    }
}
