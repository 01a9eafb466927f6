/*
 * Holds one tracking number and, on each getParams call, rebuilds the inherited map with it as the
 * only entry.
 */
package mx.com.mitedor.atgadapterclient.params.shipments;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ShipmentSearchParams extends BaseParams {

    private String trackingNumber;

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();

        appendParameter("trackingNumber", trackingNumber);

        return paramsMap;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
