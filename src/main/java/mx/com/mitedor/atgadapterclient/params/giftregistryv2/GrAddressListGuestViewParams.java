/*
 * Builds a request map of eventId and addressId: getParams clears the inherited paramsMap, appends
 * both values without null checks and returns the base class's getParams result. It implements
 * Serializable, so its fields can travel with Java serialization.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.io.Serializable;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GrAddressListGuestViewParams extends BaseParams implements Serializable {

    private String addressId;
    private String eventId;

    public String getAddressId() {
        return addressId;
    }

    public String getEventId() {
        return eventId;
    }


    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("addressId", addressId);
        return super.getParams();
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
