/*
 * Wraps a single event ID as a request parameter map for a REST call.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class AccountPartitialTransferDetailsParams extends BaseParams {
    /**
     * The event ID.
     */
    private String eventId;

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();

        appendParameter("eventId", eventId);

        // The result comes from the BaseParams version of getParams, which is reached once the map
        // holds only eventId.
        return super.getParams();
    }

    /**
     * @return the eventId
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * @param eventId the eventId to set
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
