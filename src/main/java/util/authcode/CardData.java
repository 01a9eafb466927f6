/*
 * Carries the card fields for one RUC request. Each constructor copies from a different source
 * model. RucPresenter fills token and sessionId through the setters, then reads every getter to
 * build the service call.
 */
package util.authcode;

import mx.com.mitedor.atgadapterclient.params.checkout.step3.ConfirmPurchase3DSParams;

import util.airtime2.CardInfo2;
import util.cardpayment2.CreditCardForm;
import util.cart.OrderSummary;
import util.wallet5.WalletCard;

public class CardData {
    /**
     * Fields that a constructor leaves unassigned stay null; the order summary constructor never
     * sets phone, so getPhone returns null for that source.
     */
    private String phone;
    private String cardId;
    private String cardType;
    private String cvv;
    private String month;
    private String year;
    /**
     * No constructor sets token or sessionId; submitCard and submitCardForRegistration in
     * RucPresenter assign them just before sending.
     */
    private String token;
    private String sessionId;

    /**
     * Copies the form values as they are, with no trimming or validation.
     */
    public CardData(CreditCardForm carta) {
        this.cvv = carta.getCvv();
        this.phone = carta.getCreditCardNumber();
        this.cardId = carta.getCreditCardType();
        this.month = carta.getMonth();
        this.year = carta.getYear();
        this.cardType = carta.getNickname();
    }

    public String getCvv() {
        return cvv;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getCardType() {
        return cardType;
    }

    public String getPhone() {
        return phone;
    }

    public String getCardId() {
        return cardId;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public CardData(CardInfo2 cardInfo2){
        this.cvv = cardInfo2.getHolderName();
        this.phone = cardInfo2.getMaskedNumber();
        this.cardId = cardInfo2.getCardType();
        this.month = cardInfo2.getCardImage();
        this.year = cardInfo2.getIssuer();
        this.cardType = cardInfo2.getNickname();
    }

    /**
     * Card id and type come from the order summary's delivery info, and expiry and CVV from the
     * 3DS parameters; getDeliveryInfo must not return null.
     */
    public CardData(OrderSummary orderSummary, ConfirmPurchase3DSParams confirmPurchase3DSParams) {
        this.cvv = confirmPurchase3DSParams.getCvv();
        this.cardId = orderSummary.getDeliveryInfo().getCardId();
        this.month = confirmPurchase3DSParams.getMonth();
        this.year = confirmPurchase3DSParams.getYear();
        this.cardType = orderSummary.getDeliveryInfo().getCardType();
    }

    /**
     * The wallet card's getCardType must not return null, because its id is read directly.
     */
    public CardData(WalletCard walletCard) {
        this.cvv = walletCard.getSubtitle();
        this.phone =  walletCard.getCardNumber();
        this.cardId = walletCard.getCardType().getId();
        this.cardType = walletCard.getDisplayName();
        this.month = walletCard.getReference();
        this.year = walletCard.getCode();
    }
}
