// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): what this device registered.
package com.salesforce.marketingcloud.registration;

import java.util.Map;

public class Registration {

    private final String contactKey;
    private final Map<String, String> attributes;

    Registration(String contactKey, Map<String, String> attributes) {
        this.contactKey = contactKey;
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        return "Registration{contactKey=" + contactKey + ", attributes=" + attributes + "}";
    }
}
