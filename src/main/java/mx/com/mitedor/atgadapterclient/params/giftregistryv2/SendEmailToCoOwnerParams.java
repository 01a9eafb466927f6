/*
 * Holds an event id and an email id and turns them into the two-entry request parameter map that
 * BaseParams exposes; getParams rebuilds that map from the current fields on every call, so set
 * both first.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class SendEmailToCoOwnerParams extends BaseParams {
    private String eventId;
    private String emailId;

    public String getEmailId() {
        return emailId;
    }

    public String getEventId() {
        return eventId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("emailId", emailId);
        return super.getParams();
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
