package util.payment3;

public class CardInfo2 {

    private String cardType;

    /**
     * Boxed, so getLpCardStatus returns null until setLpCardStatus has been called.
     */
    private Boolean lpCardStatus;

    private String cardName;

    private String cardNumber;

    private int cardId;

    //region Public methods

    public String getCardType() {
        return cardType;
    }

    public Boolean getLpCardStatus() {
        return lpCardStatus;
    }

    //endregion

    public String getCardName() {
        return cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    /**
     * Takes a primitive, so once this runs the field is never null again.
     */
    public void setLpCardStatus(boolean lpCardStatus) {
        this.lpCardStatus = lpCardStatus;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    // The card type's display name is the card name.
    public String getCardTypeName() {
        return getCardName();
    }

    public void setCardTypeName(String cardTypeName) {
        setCardName(cardTypeName);
    }

    // The payment methods list passes getHolderName(), getNumber(), getType() to
    // FormViews.bindCardLabel(label, lastFourDigits, brand, currentCardFinalLabel, allowed): the slots
    // of the card number, the card type and the card's name, in that order.
    public String getHolderName() {
        return getCardNumber();
    }

    public String getNumber() {
        return getCardType();
    }

    public Boolean getEnabled() {
        return getLpCardStatus();
    }

    public String getType() {
        return getCardName();
    }
}
