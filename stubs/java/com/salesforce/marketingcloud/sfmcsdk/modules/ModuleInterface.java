// Stand-in for Salesforce Marketing Cloud MobilePush SDK (sfmcsdk): a module of the SDK.
package com.salesforce.marketingcloud.sfmcsdk.modules;

public interface ModuleInterface {
}
