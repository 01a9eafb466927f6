/*
 * Builds a request map of eventId and emailId: getParams clears the inherited paramsMap, appends
 * both values without null checks and returns the base class's getParams result. Callers set both
 * fields first, since getParams reads them as they stand.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class SendEmailAccountParams extends BaseParams {

    private String emailId;
    private String eventId;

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
