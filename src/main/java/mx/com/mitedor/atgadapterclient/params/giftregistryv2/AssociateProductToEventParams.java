/*
 * Builds the parameter map that links a commerce item to a gift registry event, carrying event,
 * owner, celebrity and message details. Unlike most sibling classes, getParams writes straight
 * into paramsMap with put and returns paramsMap itself instead of the result of super.getParams.
 * put is called for all ten keys on every call, whether or not the matching field was set. All
 * values, including recipientIndex and eventDate, are Strings passed through unchanged.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class AssociateProductToEventParams extends BaseParams {

    private String commerceItemId;
    private String eventNumber;
    private String eventType;
    private String recipientIndex;
    private String eventDate;
    private String celebrity1;
    private String celebrity2;
    private String ownerName;
    private String catalogRefId;
    private String message;

    public String getCatalogRefId() {
        return catalogRefId;
    }

    public String getCelebrity1() {
        return celebrity1;
    }

    public String getCelebrity2() {
        return celebrity2;
    }

    public String getCommerceItemId() {
        return commerceItemId;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public String getEventType() {
        return eventType;
    }

    public String getMessage() {
        return message;
    }

    public String getOwnerName() {
        return ownerName;
    }

    @Override
    public Map<String, String> getParams() {
        // Cleared first, so the map field holds only this call's ten keys.
        paramsMap.clear();
        // Uses put directly rather than appendParameter, so a null field is handed to the map
        // unfiltered under its key.
        paramsMap.put("commerceItemId", commerceItemId);
        paramsMap.put("eventNumber", eventNumber);
        paramsMap.put("eventType", eventType);
        paramsMap.put("recipientIndex", recipientIndex);
        paramsMap.put("eventDate", eventDate);
        paramsMap.put("celebrity1", celebrity1);
        paramsMap.put("celebrity2", celebrity2);
        paramsMap.put("ownerName", ownerName);
        paramsMap.put("catalogRefId", catalogRefId);
        paramsMap.put("message", message);
        // Returns the filled map directly, without calling BaseParams.getParams.
        return paramsMap;
    }

    public String getRecipientIndex() {
        return recipientIndex;
    }

    public void setCatalogRefId(String catalogRefId) {
        this.catalogRefId = catalogRefId;
    }

    public void setCelebrity1(String celebrity1) {
        this.celebrity1 = celebrity1;
    }

    public void setCelebrity2(String celebrity2) {
        this.celebrity2 = celebrity2;
    }

    public void setCommerceItemId(String commerceItemId) {
        this.commerceItemId = commerceItemId;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setRecipientIndex(String recipientIndex) {
        this.recipientIndex = recipientIndex;
    }
}
