/*
 * Holds a card identifier and a URL identifier for a previous-statement request, and turns them
 * into the request parameter map inherited from BaseParams. Both fields are null until a setter or
 * the two-argument constructor fills them.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Parameters class to obtain previous statements
 */
public class PreviousStatementParams extends BaseParams {
    private String cardId;
    private String urlId;

    public PreviousStatementParams() {
        this.cardId = null;
        this.urlId = null;
    }

    /**
     * Gets the card identifier
     *
     * @return Card identifier value
     */

    public String getCardId() {
        return this.cardId;
    }

    @Override
    public Map<String, String> getParams() {
        // The same inherited map object is returned on every call, so it is cleared first;
        // otherwise entries from an earlier call would remain.
        paramsMap.clear();
        appendParameter("cardId", cardId);
        appendParameter("urlId", urlId);

        return paramsMap;
    }

    public String getUrlId() {
        return this.urlId;
    }

    /**
     * Sets the card identifier
     *
     * @param cardId Credit card identifier
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setUrlId(String urlId) {
        this.urlId = urlId;
    }

    @Override
    public String toString() {
        return "PreviousStatementParams{cardId='" + this.cardId + '\'' + ", urlId='" + this.urlId + '\'' + '}';
    }

    public PreviousStatementParams(String cardId, String urlId) {
        this.cardId = cardId;
        this.urlId = urlId;
    }

}
