/*
 * Builds a request map of eventId and type: getParams clears the inherited paramsMap, appends both
 * without null checks and returns the base class's getParams result. type is a free String here,
 * not the GiftType enum used by OpeninClosingGiftParams.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class PurchasedItemSummaryInfoParams extends BaseParams {

    private String eventId;
    private String type;

    public String getEventId() {
        return eventId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("type", type);
        return super.getParams();
    }

    public String getType() {
        return type;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
