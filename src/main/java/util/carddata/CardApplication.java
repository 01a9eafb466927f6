package util.carddata;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import util.cardmodel.CreditOptions;

/**
 * CreditOptions entry that also carries a CardApply.
 */
public class CardApplication extends CreditOptions {

    private CardApply cardApply;

    public CardApply getCardApply() {
        return cardApply;
    }

    public void setCardApply(CardApply cardApply) {
        this.cardApply = cardApply;
    }
}
