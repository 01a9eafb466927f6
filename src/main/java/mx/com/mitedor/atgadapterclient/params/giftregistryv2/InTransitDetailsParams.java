/*
 * Builds a request map holding only eventId: getParams clears the inherited paramsMap, appends
 * eventId and returns the base class's getParams result.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class InTransitDetailsParams extends BaseParams {

   private String eventId;

    public String getEventId() {
        return eventId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        return super.getParams();
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }


}
