package util.checkout.model;

/**
 * Gift registry event of a purchased order.
 */
public class ProductDetail {
    private String celebrantName = "";
    private String eventName = "";
    private String eventNumber = "";

    public String getCelebrantName() {
        return celebrantName;
    }

    public void setCelebrantName(String celebrantName) {
        this.celebrantName = celebrantName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    // ---- the same values under the names the screens read ----

    public String getEventId() {
        return eventNumber;
    }
}
