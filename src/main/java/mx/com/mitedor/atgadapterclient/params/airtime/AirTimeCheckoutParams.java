/*
 * Gathers what an airtime checkout sends: lists of phones and SKUs, the card's nickname, CVV and
 * expiry, two card flags, the digital-wallet choice, and the source and device id. Callers fill it
 * through the full constructor, or through the no-argument one plus setters. getParams then
 * flattens everything into the inherited paramsMap, joining each list into one comma-separated
 * string.
 */
package mx.com.mitedor.atgadapterclient.params.airtime;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class AirTimeCheckoutParams extends BaseParams {
    /**
     * Separator used to join phones and skus; ["a","b"] is sent as "a,b".
     */
    private static final String DELIMITER = ",";
    private ArrayList<String> phones;
    private ArrayList<String> skus;
    private String cardNickname;
    private String cardCvv;
    private String cardExpirationYear;
    private String cardExpirationMonth;
    /**
     * isReliableCard is a Boolean object that getParams passes on as is. cardTrusted is a
     * primitive that is only sent when true.
     */
    private Boolean isReliableCard;
    private boolean cardTrusted;
    private String source;
    private String deviceId;
    /**
     * Defaults to false, so an object never given a value sends "false".
     */
    private Boolean selectedDigitalWallet = false;

    /**
     * Starts both lists empty, so getParams can join them into empty strings without other setup.
     */
    public AirTimeCheckoutParams() {
        phones = new ArrayList<>();
        skus = new ArrayList<>();
    }

    /**
     * The primitive isReliableCard argument is boxed into the Boolean field, so this constructor
     * never leaves it null; selectedDigitalWallet keeps its false default.
     */
    public AirTimeCheckoutParams(ArrayList<String> phones, ArrayList<String> skus, String cardNickname, String cardCvv,
                                 String cardExpirationYear, String cardExpirationMonth, boolean isReliableCard,
                                 boolean cardTrusted, String source, String deviceId) {
        this.phones = phones;
        this.skus = skus;
        this.cardNickname = cardNickname;
        this.cardCvv = cardCvv;
        this.cardExpirationYear = cardExpirationYear;
        this.cardExpirationMonth = cardExpirationMonth;
        this.isReliableCard = isReliableCard;
        this.cardTrusted = cardTrusted;
        this.source = source;
        this.deviceId = deviceId;
    }

    public String getCardCvv() {
        return cardCvv;
    }

    public String getCardExpirationMonth() {
        return cardExpirationMonth;
    }

    public String getCardExpirationYear() {
        return cardExpirationYear;
    }

    public String getCardNickname() {
        return cardNickname;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first drops entries from an earlier call, such as a cardTrusted entry left over
        // after the flag was set back to false.
        paramsMap.clear();
        // Joins in list order: ["a","b"] gives "a,b", and an empty list gives "".
        appendParameter("phones", TextUtils.join(DELIMITER, phones));
        appendParameter("skus", TextUtils.join(DELIMITER, skus));
        appendParameter("cardNickname", cardNickname);
        appendParameter("cardCvv", cardCvv);
        appendParameter("cardExpirationMonth", cardExpirationMonth);
        appendParameter("cardExpirationYear", cardExpirationYear);
        appendParameter("isReliableCard", isReliableCard);
        // Converted here so the value is the literal "true" or "false", rather than a Boolean
        // handed to appendParameter as is done for isReliableCard.
        appendParameter("selectedDigitalWallet", selectedDigitalWallet ? "true" : "false");
        // A true flag adds cardTrusted; false leaves the key out entirely instead of sending
        // false.
        if (cardTrusted) {
            appendParameter("cardTrusted", Boolean.TRUE);
        }
        appendParameter("source", source);
        appendParameter("deviceId", deviceId);
        return paramsMap;
    }

    public ArrayList<String> getPhones() {
        return phones;
    }

    public Boolean getReliableCard() {
        return isReliableCard;
    }

    public Boolean getSelectedDigitalWallet() {
        return selectedDigitalWallet;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    public String getSource() {
        return source;
    }

    public boolean isCardTrusted() {
        return cardTrusted;
    }

    public void setCardCvv(String cardCvv) {
        this.cardCvv = cardCvv;
    }

    public void setCardExpirationMonth(String cardExpirationMonth) {
        this.cardExpirationMonth = cardExpirationMonth;
    }

    public void setCardExpirationYear(String cardExpirationYear) {
        this.cardExpirationYear = cardExpirationYear;
    }

    public void setCardNickname(String cardNickname) {
        this.cardNickname = cardNickname;
    }

    public void setCardTrusted(boolean cardTrusted) {
        this.cardTrusted = cardTrusted;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPhones(ArrayList<String> phones) {
        this.phones = phones;
    }

    /**
     * Unlike the constructor, this setter can leave isReliableCard null.
     */
    public void setReliableCard(Boolean reliableCard) {
        isReliableCard = reliableCard;
    }

    public void setSelectedDigitalWallet(Boolean selectedDigitalWallet) {
        this.selectedDigitalWallet = selectedDigitalWallet;
    }

    public void setSkus(ArrayList<String> skus) {
        this.skus = skus;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Lists every field except selectedDigitalWallet.
     */
    @NonNull
    @Override
    public String toString() {
        return "AirTimeCheckoutParams{" +
                "phones=" + phones +
                ", skus=" + skus +
                ", cardNickname='" + cardNickname + '\'' +
                ", cardCvv='" + cardCvv + '\'' +
                ", cardExpirationYear='" + cardExpirationYear + '\'' +
                ", cardExpirationMonth='" + cardExpirationMonth + '\'' +
                ", isReliableCard=" + isReliableCard +
                ", cardTrusted=" + cardTrusted +
                ", source=" + source +
                ", deviceId=" + deviceId +
                '}';
    }
}
