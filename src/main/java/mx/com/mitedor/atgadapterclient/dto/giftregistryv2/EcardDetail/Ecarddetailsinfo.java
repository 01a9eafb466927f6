package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EcardDetail;

import util.u5.a;
import util.u5.c;

/**
 * All three values are Strings, including cardNumber and eventId, so leading zeros are kept and no
 * number parsing happens here.
 */
public class Ecarddetailsinfo {

    /**
     * The Java field names are all lowercase, while the annotation strings are camel case.
     * Renaming a field leaves its annotation string unchanged.
     */
    @c("cardNumber")
    @a
    private String cardnumber;
    @c("eventId")
    @a
    private String eventid;
    @c("eventName")
    @a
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
