// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk): listener types for region messages
// (geofencing and proximity are off in this app and never report).
package com.salesforce.marketingcloud.messages;

import com.salesforce.marketingcloud.messages.geofence.GeofenceMessageResponse;
import com.salesforce.marketingcloud.messages.proximity.ProximityMessageResponse;

public interface RegionMessageManager {

    interface GeofenceMessageResponseListener {
        void onGeofenceMessageResponse(GeofenceMessageResponse response);
    }

    interface ProximityMessageResponseListener {
        void onProximityMessageResponse(ProximityMessageResponse response);
    }
}
