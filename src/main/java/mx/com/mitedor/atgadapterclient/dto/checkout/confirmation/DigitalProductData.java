/*
 * Carries five strings for a digital product: download code, download email, error message,
 * fullfilStatus and puchaseMode. Gson binds them to JSON with no parsing or validation.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import com.google.gson.annotations.SerializedName;

public class DigitalProductData {

    /**
     * No initializers, so each field is null when its key is absent from the JSON.
     */
    @SerializedName("downloadCode")
    private String downloadCode;

    @SerializedName("downloadEmail")
    private String downloadEmail;

    @SerializedName("errorMessage")
    private String errorMessage;

    /**
     * Gson matches keys exactly as spelled here. Changing "fullfilStatus" or "puchaseMode" would
     * stop these fields from being filled by JSON that uses the current spelling.
     */
    @SerializedName("fullfilStatus")
    private String fullfilStatus;

    @SerializedName("puchaseMode")
    private String puchaseMode;

    /**
     * Gson binds fields directly and does not consult the annotations on accessors, so the field
     * annotations alone fix the JSON names.
     */
    @SerializedName("downloadCode")
    public String getDownloadCode() {
        return downloadCode;
    }

    @SerializedName("downloadEmail")
    public String getDownloadEmail() {
        return downloadEmail;
    }

    @SerializedName("errorMessage")
    public String getErrorMessage() {
        return errorMessage;
    }

    @SerializedName("fullfilStatus")
    public String getFullfilStatus() {
        return fullfilStatus;
    }

    @SerializedName("puchaseMode")
    public String getPuchaseMode() {
        return puchaseMode;
    }

    @SerializedName("downloadCode")
    public void setDownloadCode(String downloadCode) {
        this.downloadCode = downloadCode;
    }

    @SerializedName("downloadEmail")
    public void setDownloadEmail(String downloadEmail) {
        this.downloadEmail = downloadEmail;
    }

    @SerializedName("errorMessage")
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @SerializedName("fullfilStatus")
    public void setFullfilStatus(String fullfilStatus) {
        this.fullfilStatus = fullfilStatus;
    }

    @SerializedName("puchaseMode")
    public void setPuchaseMode(String puchaseMode) {
        this.puchaseMode = puchaseMode;
    }
}
