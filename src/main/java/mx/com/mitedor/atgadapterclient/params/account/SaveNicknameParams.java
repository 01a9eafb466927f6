/*
 * Wraps a list of CardDetailParams, one per card nickname to save. It builds no parameter map, and
 * toString includes the list's own string form.
 */
package mx.com.mitedor.atgadapterclient.params.account;

import java.util.List;

public class SaveNicknameParams {

    private List<CardDetailParams> cardDetails;

    public List<CardDetailParams> getCardDetails() {
        return cardDetails;
    }

    public void setCardDetails(List<CardDetailParams> cardDetails) {
        this.cardDetails = cardDetails;
    }

    @Override
    public String toString() {
        return "{" +
                "cardDetails=" + cardDetails +
                '}';
    }
}
