// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): a geofence or beacon region.
package com.salesforce.marketingcloud.messages;

public class Region {

    Region() {
    }
}
