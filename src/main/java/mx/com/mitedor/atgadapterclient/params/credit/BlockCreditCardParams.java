/*
 * Wraps one card identifier sent as the "cardId" query parameter. It can be built with the id or
 * empty and filled later with setCardId.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class BlockCreditCardParams extends BaseParams {

    private String cardId;

    public BlockCreditCardParams(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Leaves cardId null until a setter runs, so getParams would then pass a null value to
     * appendParameter.
     */
    public BlockCreditCardParams() {
        cardId=null;
    }

    public String getCardId() {
        return cardId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("cardId", cardId);
        return paramsMap;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public String toString() {
        // A null id prints as BlockCreditCardParams{cardId='null'}, since string concatenation
        // turns null into "null".
        return "BlockCreditCardParams{" +
                "cardId='" + cardId + '\'' +
                '}';
    }
}
