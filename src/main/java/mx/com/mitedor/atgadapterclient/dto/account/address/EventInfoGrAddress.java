/*
 * Serializable holder of four string values for an event linked to an address. DeliveryAddress
 * keeps a list of these plus one selected entry; there is no logic beyond plain getters and
 * setters.
 */
package mx.com.mitedor.atgadapterclient.dto.account.address;

import java.io.Serializable;

public class EventInfoGrAddress implements Serializable {
    private String eventId;
    private String eventName;
    private String recipientIndex;
    private String virtualAccountNumber;

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getRecipientIndex() {
        return recipientIndex;
    }

    public String getVirtualAccountNumber() {
        return virtualAccountNumber;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setRecipientIndex(String recipientIndex) {
        this.recipientIndex = recipientIndex;
    }

    /**
     * The parameter name differs from the field, but the value goes straight into
     * virtualAccountNumber.
     */
    public void setVirtualAccountNumber(String virtualAccountsNumber) {
        this.virtualAccountNumber = virtualAccountsNumber;
    }
}
