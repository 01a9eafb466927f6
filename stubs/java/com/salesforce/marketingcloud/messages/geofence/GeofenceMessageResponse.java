// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): geofences a response holds.
package com.salesforce.marketingcloud.messages.geofence;

import com.salesforce.marketingcloud.messages.Region;

import java.util.List;

public class GeofenceMessageResponse {

    private final List<Region> fences;

    GeofenceMessageResponse(List<Region> fences) {
        this.fences = fences;
    }

    public List<Region> fences() {
        return fences;
    }
}
