/*
 * Publishes a single card id under the {cardId} token of the inherited dynamicUrlParams map, which
 * getDynamicUrlParams clears and refills on each call before deferring to the base method; a null
 * id is put as an empty string.
 */
package mx.com.mitedor.atgadapterclient.params.credit.hub;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class BasicParams extends BaseParams {

    private static final String DYNAMIC_CARD_ID = "{cardId}";

    private String cardId;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        dynamicUrlParams.clear();

        dynamicUrlParams.put(DYNAMIC_CARD_ID, cardId != null ? cardId : "");

        return super.getDynamicUrlParams();
    }
}
