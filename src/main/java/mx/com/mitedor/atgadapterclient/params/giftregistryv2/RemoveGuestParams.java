/*
 * Builds a request map of an eventId plus guest and companion id lists: eventId is sent as it is
 * set, while each id field is sent as a bracketed list built from its raw string.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class RemoveGuestParams extends BaseParams {

    /**
     * Each id field holds the list body as one string, and nothing splits, trims or checks it, so
     * " 12, 34" is sent as "[ 12, 34]".
     */
    private String companionIds;
    private String eventId;
    private String guestIds;

    public String getCompanionIds() {
        return companionIds;
    }

    public String getEventId() {
        return eventId;
    }

    public String getGuestIds() {
        return guestIds;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        // Wraps the raw id string in brackets, so "12,34" becomes "[12,34]". A null field becomes
        // "[]", and the same applies to companionIds.
        appendParameter("guestIds", "["+(guestIds == null ? "" : guestIds)+"]");
        appendParameter("companionIds", "["+(companionIds == null ? "" : companionIds)+"]");
        return super.getParams();
    }

    public void setCompanionIds(String companionIds) {
        this.companionIds = companionIds;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setGuestIds(String guestIds) {
        this.guestIds = guestIds;
    }
}
