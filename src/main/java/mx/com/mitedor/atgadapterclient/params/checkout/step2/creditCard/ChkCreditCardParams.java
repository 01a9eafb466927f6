/*
 * Collects the card details, an additional payment option, a source and a device id, and maps them
 * to string request parameters. getParams clears the inherited paramsMap and adds cardTrusted only
 * when it is true. It then appends the other seven fields under keys equal to their names and
 * returns paramsMap itself. Callers set the fields through the setters before each getParams call.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.step2.creditCard;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Parameters used to chk credit card.
 */
public class ChkCreditCardParams extends BaseParams {

    public static String OPTION_DIGITAL_WALLET = "digitalWallet";
    public static String OPTION_DIGITAL_WALLET_AS_ADDITIONAL = "digitalWalletAsAdditional";
    public static String OPTION_REMOVE_DIGITAL_WALLET = "removeDigitalWalletPaymentMethod";

    private String additionalPaymentMethod;
    /**
     * A primitive flag that defaults to false; a false value is never sent, and the key is simply
     * left out.
     */
    private boolean cardTrusted;

    private String cvv;
    private String deviceId;
    /**
     * Month and year are strings and pass through unchanged, with no range or format check in this
     * class.
     */
    private String month;
    private String nickname;
    private String source;
    private String year;

    public String getAdditionalPaymentMethod() {
        return additionalPaymentMethod;
    }

    public String getCvv() {
        return cvv;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMonth() {
        return month;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing matters because cardTrusted is added only conditionally: after one call with
        // true and a second with false, the second map has no cardTrusted key.
        paramsMap.clear();

        if (cardTrusted) {
            // Boolean.valueOf boxes the flag, which inside this branch is always true.
            appendParameter("cardTrusted", Boolean.valueOf(cardTrusted));
        }

        appendParameter("nickname", nickname);
        appendParameter("cvv", cvv);
        appendParameter("month", month);
        appendParameter("year", year);

        // These fields are appended whether or not they were set, and how a null value is treated
        // is left to appendParameter.
        appendParameter("additionalPaymentMethod", additionalPaymentMethod);
        appendParameter("source", source);
        appendParameter("deviceId", deviceId);

        return paramsMap;
    }

    public String getSource() {
        return source;
    }

    public String getYear() {
        return year;
    }

    public boolean isCardTrusted() {
        return cardTrusted;
    }

    public void setAdditionalPaymentMethod(String additionalPaymentMethod) {
        this.additionalPaymentMethod = additionalPaymentMethod;
    }

    public void setCardTrusted(boolean cardTrusted) {
        this.cardTrusted = cardTrusted;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
