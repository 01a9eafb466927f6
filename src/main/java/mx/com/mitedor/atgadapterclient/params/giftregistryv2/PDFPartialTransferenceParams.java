/*
 * Carries the values for a partial-transference PDF: five Strings plus a
 * TransactionStatusPdfObject, each with a getter and setter. Unlike the other request classes here
 * it does not extend BaseParams and has no getParams, so it builds no request map itself; its
 * users read the fields through the getters.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TransactionStatusPdfObject;

public class PDFPartialTransferenceParams {

    private String eventDate;
    private String eventId;
    private String eventType;
    private String profileId;
    private String type;
    /**
     * Held by reference: the setter stores the object it is given, so later changes made through
     * that object show up here.
     */
    private TransactionStatusPdfObject transactionStatusObject;

    public String getEventDate() {
        return eventDate;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getProfileId() {
        return profileId;
    }

    public TransactionStatusPdfObject getTransactionStatusObject() {
        return transactionStatusObject;
    }

    public String getType() {
        return type;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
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

    public void setTransactionStatusObject(TransactionStatusPdfObject transactionStatusObject) {
        this.transactionStatusObject = transactionStatusObject;
    }

    public void setType(String type) {
        this.type = type;
    }
}
