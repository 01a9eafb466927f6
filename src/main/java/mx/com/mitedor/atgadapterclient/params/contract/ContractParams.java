/*
 * Turns a profile id, event id and event type into hyphenated query parameters. getParams rebuilds
 * the inherited map in that order and then returns through the base getParams.
 */
package mx.com.mitedor.atgadapterclient.params.contract;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ContractParams extends BaseParams {

    private String eventId;

    private String eventType;

    private String profileId;

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    @Override
    public Map<String, String> getParams() {
        // The map is reset on each call, so only the three current values are sent.
        paramsMap.clear();
        appendParameter("profile-id", profileId);
        appendParameter("event-id", eventId);
        appendParameter("event-type", eventType);
        // Returns via the base getParams, not the map itself, so the base class can still act on
        // the entries.
        return super.getParams();
    }

    public String getProfileId() {
        return profileId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
