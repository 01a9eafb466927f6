/*
 * Carries three string fields of one e-card: card number, event id and event name. Each is mapped
 * from its camel-case JSON key by @SerializedName, while the Java field names stay lower-case.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EcardDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ecarddetailsinfo {

    /**
     * All three fields are plain Strings, so numeric-looking values arrive as text, and each stays
     * null when its key is absent.
     */
    @SerializedName("cardNumber")
    @Expose
    private String cardnumber;
    @SerializedName("eventId")
    @Expose
    private String eventid;
    @SerializedName("eventName")
    @Expose
    private String eventname;

    public String getCardnumber() {
        return cardnumber;
    }

    public String getEventid() {
        return eventid;
    }

    public String getEventname() {
        return eventname;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

}
