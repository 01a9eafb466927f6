/*
 * Holds an email address, a status, a status message and an enrollment flag, bound by Gson from
 * the annotated keys.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class Paperless {

    /**
     * Plain text; no address format check happens here.
     */
    @SerializedName("paperlessMail")
    private String paperlessMail;

    /**
     * The status and its message are separate strings, so setting one does not change the other.
     */
    @SerializedName("paperlessStatus")
    private String paperlessStatus;

    @SerializedName("paperlessStatusMessage")
    private String paperlessStatusMessage;

    /**
     * Boxed Boolean, so it is null when the key is absent. The key is spelled "parerlessEnrolled",
     * and the JSON must use that exact spelling for Gson to fill it.
     */
    @SerializedName("parerlessEnrolled")
    private Boolean parerlessEnrolled;

    public String getPaperlessMail() {
        return paperlessMail;
    }

    @SerializedName("paperlessStatus")
    public String getPaperlessStatus() {
        return paperlessStatus;
    }

    @SerializedName("paperlessStatusMessage")
    public String getPaperlessStatusMessage() {
        return paperlessStatusMessage;
    }

    @SerializedName("parerlessEnrolled")
    public Boolean getParerlessEnrolled() {
        // May return null, so compare it with Boolean.TRUE rather than unboxing it.
        return parerlessEnrolled;
    }

    public void setPaperlessMail(String paperlessMail) {
        this.paperlessMail = paperlessMail;
    }

    @SerializedName("paperlessStatusMessage")
    public void setPaperlessStatus(String paperlessStatus) {
        this.paperlessStatus = paperlessStatus;
    }

    @SerializedName("paperlessStatusMessage")
    public void setPaperlessStatusMessage(String paperlessStatusMessage) {
        this.paperlessStatusMessage = paperlessStatusMessage;
    }

    @SerializedName("parerlessEnrolled")
    public void setParerlessEnrolled(Boolean parerlessEnrolled) {
        this.parerlessEnrolled = parerlessEnrolled;
    }
}
