/*
 * Packages an owner email, a co-owner email and an event name as request parameters.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ValidateEventNameParams extends BaseParams {
    private String ownerEmail;
    private String coownerEmail;
    private String eventName;

    public String getCoownerEmail() {
        return coownerEmail;
    }

    public String getEventName() {
        return eventName;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        // These keys are hyphenated and are written straight into paramsMap instead of through
        // appendParameter, so the values go in exactly as set and any handling appendParameter
        // applies in the other classes does not happen here.
        paramsMap.put("owner-email", ownerEmail);
        paramsMap.put("coowner-email", coownerEmail);
        paramsMap.put("event-name", eventName);
        return super.getParams();
    }

    public void setCoownerEmail(String coownerEmail) {
        this.coownerEmail = coownerEmail;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }
}
