/*
 * Pairs an event id with the id of a predetermined item list and builds a two-entry parameter map
 * from them for a request. getParams clears the inherited map before appending, so each call
 * reflects only the current two values.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class AddPredeterminatedListParams extends BaseParams {

    private String eventId;
    private String predeterminedItemId;

    public String getEventId() {
        return eventId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("predeterminedItemId", predeterminedItemId);
        return super.getParams();
    }

    public String getPredeterminedItemId() {
        return predeterminedItemId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPredeterminedItemId(String predeterminedItemId) {
        this.predeterminedItemId = predeterminedItemId;
    }
}
