/*
 * Holds the card number, CVV, credit flag and serial number for a wallet balance lookup. toString
 * renders them as a flat JSON object string.
 */
package mx.com.mitedor.atgadapterclient.params.wallet;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetCardWalletBalanceParams extends BaseParams {

    private String cardNumber;
    private String cvv;
    private boolean isCredit;
    private String serialNumber;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCvv() {
        return cvv;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean isCredit() {
        return isCredit;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCredit(boolean credit) {
        isCredit = credit;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public String toString() {
        // Every field is written even when unset, so a null appears as the quoted text "null".
        // isCredit is emitted as the quoted string "true" or "false", not as a JSON boolean.
        return "{" +
                "\"cardNumber\": \"" + getCardNumber() +
                "\",\"cvv\": \"" + getCvv() +
                "\",\"isCredit\": \"" + (isCredit() ? "true" : "false") +
                "\",\"serialNumber\": \"" + getSerialNumber() + "\"}";
    }
}
