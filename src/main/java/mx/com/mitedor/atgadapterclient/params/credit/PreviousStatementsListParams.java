package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Parameters class for obtaining the previous statements list
 */
public class PreviousStatementsListParams extends BaseParams {

    private String cardId;

    public PreviousStatementsListParams() {
        this.cardId = null;
    }

    /**
     * Gets the card identifier
     *
     * @return
     */
    public String getCardId() {
        return this.cardId;
    }

    /**
     * Gets the parameters to obtain the list
     *
     * @return
     */
    @Override
    public Map<String, String> getParams() {
        // The map is cleared and then holds only the "cardId" key, so it stays in step with the
        // latest setCardId.
        paramsMap.clear();
        appendParameter("cardId", cardId);
        return paramsMap;
    }

    /**
     * Sets the card identifier
     *
     * @param cardId
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public String toString() {
        return "PreviousStatementsListParams{cardId='" + this.cardId + '\'' + '}';
    }

    /**
     * Sets the only field, which otherwise starts null.
     */
    public PreviousStatementsListParams(String cardId) {
        this.cardId = cardId;
    }
}
