package mx.com.mitedor.atgadapterclient.dto.gifttable;

import java.io.Serializable;

import util.u5.c;

/**
 * One summary entry in GetEventsResponseDto. GrEventDetails carries the same eventNo alongside the
 * full set of fields.
 */
public class GrEvent implements Serializable {
    /*---------------------------Attributes---------------------------*/
    @c("eventNo")
    private String eventNo = null;

    /**
     * The date stays as received text. No format is parsed or checked here, so parse it before
     * comparing or sorting.
     */
    @c("date")
    private String date = null;

    @c("femaleName")
    private String femaleName = null;

    @c("maleName")
    private String maleName = null;

    /*---------------------------Methods---------------------------*/

    @c("date")
    public String getDate() {
        return date;
    }

    @c("eventNo")
    public String getEventNo() {
        return eventNo;
    }

    @c("femaleName")
    public String getFemaleName() {
        return femaleName;
    }

    @c("maleName")
    public String getMaleName() {
        return maleName;
    }

    @c("date")
    public void setDate(String date) {
        this.date = date;
    }

    @c("eventNo")
    public void setEventNo(String eventNo) {
        this.eventNo = eventNo;
    }

    @c("femaleName")
    public void setFemaleName(String femaleName) {
        this.femaleName = femaleName;
    }

    @c("maleName")
    public void setMaleName(String maleName) {
        this.maleName = maleName;
    }

}
