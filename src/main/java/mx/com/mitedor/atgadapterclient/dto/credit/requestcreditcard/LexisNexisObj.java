/*
 * Holds an HTML string and a status string from JSON; it implements Serializable rather than
 * Parcelable, so it travels through Java serialization, which both String fields support.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class LexisNexisObj implements Serializable
{
    @SerializedName("htmlToShow")
    private String htmlToShow;

    @SerializedName("status")
    private String status;

    public LexisNexisObj() {
    }

    public String getHtmlToShow() {
        return htmlToShow;
    }

    public String getStatus() {
        return status;
    }

    public void setHtmlToShow(String htmlToShow) {
        this.htmlToShow = htmlToShow;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
