package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import util.u5.c;

/**
 * Data for a digital product: download code and email, fulfilment status, purchase mode and error
 * message. All start null. The spellings fullfilStatus and puchaseMode match their annotation
 * values and must stay in step with them.
 */
public class DigitalProductData {

    @c("downloadCode")
    private String downloadCode;

    @c("downloadEmail")
    private String downloadEmail;

    @c("errorMessage")
    private String errorMessage;

    @c("fullfilStatus")
    private String fullfilStatus;

    @c("puchaseMode")
    private String puchaseMode;

    @c("downloadCode")
    public String getDownloadCode() {
        return downloadCode;
    }

    @c("downloadEmail")
    public String getDownloadEmail() {
        return downloadEmail;
    }

    @c("errorMessage")
    public String getErrorMessage() {
        return errorMessage;
    }

    @c("fullfilStatus")
    public String getFullfilStatus() {
        return fullfilStatus;
    }

    @c("puchaseMode")
    public String getPuchaseMode() {
        return puchaseMode;
    }

    @c("downloadCode")
    public void setDownloadCode(String downloadCode) {
        this.downloadCode = downloadCode;
    }

    @c("downloadEmail")
    public void setDownloadEmail(String downloadEmail) {
        this.downloadEmail = downloadEmail;
    }

    @c("errorMessage")
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @c("fullfilStatus")
    public void setFullfilStatus(String fullfilStatus) {
        this.fullfilStatus = fullfilStatus;
    }

    @c("puchaseMode")
    public void setPuchaseMode(String puchaseMode) {
        this.puchaseMode = puchaseMode;
    }
}
