/*
 * Gathers card, amount, device and source details for a balance transfer and serializes them by
 * hand in toString into a JSON object string. creditCardId, cardNumber, isCredit, source, deviceId
 * and cvv always appear. serial, expirationDate and amount appear only when non-empty. Values are
 * inserted as they are, so a required field left null shows up as "null" in quotes.
 */
package mx.com.mitedor.atgadapterclient.params.wallet;

import android.text.TextUtils;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class TransferBalanceParams extends BaseParams {

    private String amount;
    private String cardNumber;
    private String creditCardId;
    private String cvv;
    private String deviceId;
    private String expirationDate;
    /**
     * Defaults to false, which toString writes as the quoted string "false".
     */
    private boolean isCredit;
    private String serial;
    private String source;

    public String getAmount() {
        return amount;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCreditCardId() {
        return creditCardId;
    }

    public String getCvv() {
        return cvv;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getSerial() {
        return serial;
    }

    public String getSource() {
        return source;
    }

    public boolean isCredit() {
        return isCredit;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCredit(boolean credit) {
        isCredit = credit;
    }

    public void setCreditCardId(String creditCardId) {
        this.creditCardId = creditCardId;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // TextUtils.isEmpty treats both null and "" as empty, so an optional entry is skipped in
        // either case. Each optional piece carries its own trailing comma and is always followed
        // by a mandatory entry, so skipping one never leaves a dangling comma. For example, serial
        // "S1" with empty expirationDate and amount yields ..."serial": "S1","isCredit":
        // "false","source": ... with no gaps.
        return "{" +
                "\"creditCardId\": \"" + creditCardId +
                "\",\"cardNumber\": \"" + cardNumber +     "\","+
                (!TextUtils.isEmpty(serial) ? "\"serial\": \"" + serial + "\"," : "") +
                (!TextUtils.isEmpty(expirationDate) ? "\"expirationDate\": \"" + expirationDate + "\"," : "")+
                "\"isCredit\": \"" + (isCredit ? "true" : "false") + "\"," +
                (!TextUtils.isEmpty(amount) ? "\"amount\": \"" + amount + "\"," : "")+
                "\"source\": \"" + source +
                "\",\"deviceId\": \"" + deviceId +
                "\",\"cvv\": \"" + cvv + "\"}";
    }
}
