// Stand-in for Salesforce Marketing Cloud MobilePush SDK (sfmcsdk): the identity the SDK would report for this device.
package com.salesforce.marketingcloud.sfmcsdk.components.identity;

import java.util.HashMap;
import java.util.Map;

public class ModuleIdentity {

    private String profileId;
    private final Map<String, Object> customProperties = new HashMap<>();

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setCustomProperties(Map<String, Object> properties) {
        customProperties.clear();
        customProperties.putAll(properties);
    }

    @Override
    public String toString() {
        return "ModuleIdentity{profileId=" + profileId + ", customProperties=" + customProperties + "}";
    }
}
