/*
 * A plain holder for the PDF-side transaction status. TransactionStatusObject.convertToPdfObject
 * fills it with a time string, the email address and a MonederoAccountPdfInfo. It is not
 * Parcelable.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

public class TransactionStatusPdfObject {

    /**
     * convertToPdfObject always sets this to an empty string, so it is never null on objects built
     * that way.
     */
    public String currTime;
    public String emailAddress;
    public MonederoAccountPdfInfo monederoAccountInfo;

    public String getCurrTime() {
        return currTime;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public MonederoAccountPdfInfo getMonederoAccountInfo() {
        return monederoAccountInfo;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setMonederoAccountInfo(MonederoAccountPdfInfo monederoAccountInfo) {
        this.monederoAccountInfo = monederoAccountInfo;
    }
}
