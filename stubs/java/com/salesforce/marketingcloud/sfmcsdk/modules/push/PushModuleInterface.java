// Stand-in for Salesforce Marketing Cloud MobilePush SDK (sfmcsdk): the MobilePush module.
package com.salesforce.marketingcloud.sfmcsdk.modules.push;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;

public interface PushModuleInterface extends ModuleInterface {

    PushMessageManager getPushMessageManager();
}
