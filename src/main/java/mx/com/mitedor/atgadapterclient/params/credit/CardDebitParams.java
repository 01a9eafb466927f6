/*
 * Bundles an address, card number, nickname and default flag for registering a debit card. It is a
 * plain object with no query-map logic, so it is presumably sent as a body.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

public class CardDebitParams {

    private CardAddress address;

    private String cardNumber;

    /**
     * The accessors are isDefault() and setDefault(), so bean-style mapping sees a property named
     * "default", not "isDefault".
     */
    private boolean isDefault;

    private String nickname;

    public CardAddress getAddress() {
        return address;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setAddress(CardAddress address) {
        this.address = address;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
