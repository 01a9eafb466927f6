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

    /** The requested card's product code, shown as its card type. */
    public void setProduct(String product) {
        setCardType(product);
    }

    public void setCustomerName(String customerName) {
        setDescription(customerName);
    }

    public void setStatusCode(String statusCode) {
        setBadge(statusCode);
    }

    /** The approved credit limit travels in the product id slot, as for the card list. */
    public void setCreditLimit(String creditLimit) {
        setProductId(creditLimit);
    }

    /** The application's number, which tells two applications apart. */
    public String getId() {
        return cardApply != null ? cardApply.getApplicationNumber() : null;
    }

    @Override
    public String getFolioNumberValue() {
        return cardApply != null ? cardApply.getFolioNumber() : super.getFolioNumberValue();
    }
}
