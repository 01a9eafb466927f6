/*
 * Carries the card details found under a payment method's "info" object. Gson fills it from the
 * keys named in @SerializedName, and the getters and setters only store and return values without
 * checks.
 */
package mx.com.mitedor.atgadapterclient.dto.account.paymentmethods;

import com.google.gson.annotations.SerializedName;

public class InfoCardDto {
    @SerializedName("cardType")
    private String cardType;

    /**
     * Boxed types stay null when the key is absent.
     */
    @SerializedName("idCard")
    private Integer idCard;

    @SerializedName("lpCardStatus")
    private Boolean lpCardStatus;

    /**
     * The Java names differ from the JSON keys here: "cardName" fills nameCard and "cardNumber"
     * fills numberCard.
     */
    @SerializedName("cardName")
    private String nameCard;

    @SerializedName("cardNumber")
    private String numberCard;

    public String getCardType() {
        return cardType;
    }

    public Integer getIdCard() {
        return idCard;
    }

    public Boolean getLpCardStatus() {
        return lpCardStatus;
    }

    public String getNameCard() {
        return nameCard;
    }

    public String getNumberCard() {
        return numberCard;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setIdCard(Integer idCard) {
        this.idCard = idCard;
    }

    public void setLpCardStatus(Boolean lpCardStatus) {
        this.lpCardStatus = lpCardStatus;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public void setNumberCard(String numberCard) {
        this.numberCard = numberCard;
    }
}
