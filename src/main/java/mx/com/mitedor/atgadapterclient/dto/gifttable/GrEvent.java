/*
 * Holds one event summary from the grEvents list of GetEventsResponseDto: its number, date and two
 * names, each taken as text from the matching JSON key. The date is never parsed here, so its
 * format is whatever the service sends, and any field whose key is missing stays null.
 */
package mx.com.mitedor.atgadapterclient.dto.gifttable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class GrEvent implements Serializable {
    /*---------------------------Attributes---------------------------*/
    @SerializedName("eventNo")
    private String eventNo = null;

    @SerializedName("date")
    private String date = null;

    @SerializedName("femaleName")
    private String femaleName = null;

    @SerializedName("maleName")
    private String maleName = null;

    /*---------------------------Methods---------------------------*/

    @SerializedName("date")
    public String getDate() {
        return date;
    }

    @SerializedName("eventNo")
    public String getEventNo() {
        return eventNo;
    }

    @SerializedName("femaleName")
    public String getFemaleName() {
        return femaleName;
    }

    @SerializedName("maleName")
    public String getMaleName() {
        return maleName;
    }

    @SerializedName("date")
    public void setDate(String date) {
        this.date = date;
    }

    @SerializedName("eventNo")
    public void setEventNo(String eventNo) {
        this.eventNo = eventNo;
    }

    @SerializedName("femaleName")
    public void setFemaleName(String femaleName) {
        this.femaleName = femaleName;
    }

    @SerializedName("maleName")
    public void setMaleName(String maleName) {
        this.maleName = maleName;
    }

}
