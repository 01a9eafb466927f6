/*
 * Builds the JSON body for a wallet balance transfer by hand in toString, from card, amount,
 * device and source fields filled through setters. creditCardId, cardNumber, cvv, expirationDate,
 * amount and serial are optional here and are omitted when null or empty. isCredit, source and
 * deviceId are always written. Each piece is emitted with a trailing comma, and the final one is
 * trimmed afterwards.
 */
package mx.com.mitedor.atgadapterclient.params.wallet;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class TransferWalletBalanceParams extends BaseParams {

    private String amount;
    private String cardNumber;
    private String creditCardId;
    private String cvv;
    private String deviceId;
    private String expirationDate;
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

    @NonNull
    @Override
    public String toString() {
        // serial is the last entry, and both it and the always-present deviceId entry end in a
        // comma. So the assembled text always ends with ",}" before the trim below, whichever
        // optional fields are set.
        String jsonString = "{" +
                (!TextUtils.isEmpty(creditCardId) ? "\"creditCardId\": \"" + creditCardId + "\"," : "") +
                (!TextUtils.isEmpty(cardNumber) ? "\"cardNumber\": \"" + cardNumber + "\"," : "") +
                (!TextUtils.isEmpty(cvv) ? "\"cvv\": \"" + cvv + "\"," : "") +
                (!TextUtils.isEmpty(expirationDate) ? "\"expirationDate\": \"" + expirationDate + "\"," : "")+
                "\"isCredit\": \"" + (isCredit ? "true" : "false") + "\"," +
                (!TextUtils.isEmpty(amount) ? "\"amount\": \"" + amount + "\"," : "")+
                "\"source\": \"" + source +
                "\",\"deviceId\": \"" + deviceId + "\"," +
                (!TextUtils.isEmpty(serial) ? "\"serial\": \"" + serial + "\"," : "") +
                "}";
        // Drop the trailing comma before the closing brace
        if(jsonString.contains(",}")) {
            // Cutting the last two characters and appending "}" turns, for example, ..."deviceId":
            // "D1",} into ..."deviceId": "D1"}. The contains check matches anywhere in the text,
            // but the characters removed are always the final two.
            jsonString = jsonString.substring(0,jsonString.length() - 2) + "}";
        }
        return jsonString;
    }
}
