/*
 * Carries a card id, biller id and service number and exposes them as three brace-wrapped tokens
 * in the inherited dynamicUrlParams map. getDynamicUrlParams rebuilds that map from the current
 * fields on every call, then returns the result of the BaseParams implementation. The setters must
 * therefore run before that call for their values to appear.
 */
package mx.com.mitedor.atgadapterclient.params.credit.hub;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class BalanceParams extends BaseParams {

    private static final String DYNAMIC_CARD_ID = "{cardId}";
    private static final String DYNAMIC_BILLER_ID = "{billerId}";
    private static final String DYNAMIC_SERVICE_NUMBER = "{serviceNumber}";

    private String cardId;
    private String billerId;
    private String serviceNumber;

    public String getBillerId() {
        return billerId;
    }

    public String getCardId() {
        return cardId;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        // Clearing first drops entries left by an earlier call on this reused map. A null field
        // becomes an empty string, so with only billerId set to "77" the map holds {cardId}->"",
        // {billerId}->"77", {serviceNumber}->"".
        dynamicUrlParams.clear();

        dynamicUrlParams.put(DYNAMIC_CARD_ID, cardId != null ? cardId : "");
        dynamicUrlParams.put(DYNAMIC_BILLER_ID, billerId != null ? billerId : "");
        dynamicUrlParams.put(DYNAMIC_SERVICE_NUMBER, serviceNumber != null ? serviceNumber : "");

        return super.getDynamicUrlParams();
    }
}
