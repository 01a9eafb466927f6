/*
 * Sends the stored cardId under the parameter name cardNumber: getParams clears the inherited
 * paramsMap, appends that one entry, and returns whatever BaseParams.getParams yields rather than
 * paramsMap itself.
 */
package mx.com.mitedor.atgadapterclient.params.credit.secure;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class AddCreditCardV2Params extends BaseParams {

    private String cardId;

    public String getCardId() {
        return cardId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();

        appendParameter("cardNumber", cardId);

        return super.getParams();
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
