/*
 * Builds the parameter map for a co-owner eligibility check from an email, an event id and an
 * event type. getParams uses hyphenated keys (email-id, event-type, event-id) and adds each one
 * only when its field is non-null. An empty string is therefore still sent, while null is left
 * out.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class CoownerEligibilityParams extends BaseParams {

    private String email;
    private String eventId;
    private String eventType;

    public String getEmail() {
        return email;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    @Override
    public Map<String, String> getParams() {
        // Cleared first, so a value set on an earlier call and later set to null does not remain.
        paramsMap.clear();
        if (email != null) {
            paramsMap.put("email-id", email);
        }
        if (eventType != null) {
            paramsMap.put("event-type", eventType);
        }
        if (eventId != null) {
            paramsMap.put("event-id", eventId);
        }
        return super.getParams();
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
