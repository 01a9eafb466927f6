// Stand-in for Salesforce Marketing Cloud MobilePush SDK (sfmcsdk): called once the MobilePush module is ready.
package com.salesforce.marketingcloud.sfmcsdk.modules.push;

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;

public interface PushModuleReadyListener {

    default void ready(ModuleInterface module) {
        if (module instanceof PushModuleInterface) {
            ready((PushModuleInterface) module);
        }
    }

    void ready(PushModuleInterface module);
}
