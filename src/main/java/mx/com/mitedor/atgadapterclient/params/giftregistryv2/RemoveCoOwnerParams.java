/*
 * Builds a request map of eventId and ownerId: getParams clears the inherited paramsMap so that no
 * key from an earlier call survives, appends both values without null checks and returns the base
 * class's getParams result.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class RemoveCoOwnerParams extends BaseParams {

    private String eventId;
    private String ownerId;

    public String getEventId() {
        return eventId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("ownerId", ownerId);
        return super.getParams();
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
