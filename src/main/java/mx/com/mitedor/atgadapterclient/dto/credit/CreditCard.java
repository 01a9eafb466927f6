/*
 * Plain value object for one credit card: identifier, type, number, image reference, balance,
 * minimum payment and cardAssociatedRfc, with Gson mapping each field from its annotated key. It
 * neither extends AtgAdapterDto nor implements Parcelable, and it appears here as the element type
 * of the cardsList in CreditCardsListDto.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class CreditCard {

    @SerializedName("cardId")
    private String cardId;
    @SerializedName("cardType")
    private String cardType;
    @SerializedName("cardNumber")
    private String cardNumber;
    @SerializedName("cardImage")
    private String cardImage;
    /**
     * Amounts are boxed Doubles, so null means not supplied and stays distinct from 0.0.
     */
    @SerializedName("cardBalance")
    private Double cardBalance;
    @SerializedName("cardMinimumPayment")
    private Double cardMinimumPayment;
    @SerializedName("cardAssociatedRfc")
    private String cardAssociatedRfc;

    /**
     * Assigns all seven fields directly with no checks. Null is accepted for every argument, and
     * the order of the assignments has no effect.
     */
    public CreditCard(String cardId, String cardType, String cardNumber, String cardImage, Double cardBalance, Double
            cardMinimumPayment, String cardAssociatedRfc) {
        this.cardId = cardId;
        this.cardType = cardType;
        this.cardNumber = cardNumber;
        this.cardBalance = cardBalance;
        this.cardImage = cardImage;
        this.cardMinimumPayment = cardMinimumPayment;
        this.cardAssociatedRfc = cardAssociatedRfc;
    }

    /**
     * Sets every field to null explicitly, matching the defaults. Gson calls this constructor when
     * parsing.
     */
    public CreditCard() {
        this.cardId = null;
        this.cardType = null;
        this.cardNumber = null;
        this.cardBalance = null;
        this.cardImage = null;
        this.cardMinimumPayment = null;
        this.cardAssociatedRfc = null;
    }

    public String getCardAssociatedRfc() {
        return cardAssociatedRfc;
    }

    public Double getCardBalance() {
        return cardBalance;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardImage() {
        return cardImage;
    }

    public Double getCardMinimumPayment() {
        return cardMinimumPayment;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardAssociatedRfc(String cardAssociatedRfc) {
        this.cardAssociatedRfc = cardAssociatedRfc;
    }

    public void setCardBalance(Double cardBalance) {
        this.cardBalance = cardBalance;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public void setCardMinimumPayment(Double cardMinimumPayment) {
        this.cardMinimumPayment = cardMinimumPayment;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Built by string concatenation, so a null string field prints as 'null' in quotes and a null
     * amount prints bare. For example: cardId='null', cardBalance=null.
     */
    @Override
    public String toString() {
        return "CreditCard{" +
                "cardId='" + cardId + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", cardImage='" + cardImage + '\'' +
                ", cardBalance=" + cardBalance +
                ", cardMinimumPayment=" + cardMinimumPayment +
                ", cardAssociatedRfc='" + cardAssociatedRfc + '\'' +
                '}';
    }
}
