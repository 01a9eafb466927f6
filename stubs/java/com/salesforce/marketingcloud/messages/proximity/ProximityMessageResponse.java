// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): beacons a response holds.
package com.salesforce.marketingcloud.messages.proximity;

import com.salesforce.marketingcloud.messages.Region;

import java.util.List;

public class ProximityMessageResponse {

    private final List<Region> beacons;

    ProximityMessageResponse(List<Region> beacons) {
        this.beacons = beacons;
    }

    public List<Region> beacons() {
        return beacons;
    }
}
