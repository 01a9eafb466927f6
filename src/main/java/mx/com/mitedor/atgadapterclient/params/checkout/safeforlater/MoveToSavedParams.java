/*
 * Names the commerce item and SKU to move into the saved-for-later list, plus an EDD-call flag,
 * and maps them to request parameters with the same names as the fields.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.safeforlater;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class MoveToSavedParams extends BaseParams {

    private String commerceIdToMove;

    /**
     * Boxed, so it is null until setEDDCallRequired is called and is passed to appendParameter as
     * null in that case.
     */
    private Boolean isEDDCallRequired;

    private String skuToMove;

    public String getCommerceIdToMove() {
        return commerceIdToMove;
    }

    public Boolean getEDDCallRequired() {
        return isEDDCallRequired;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first limits the map to these three keys on each call, and the map itself is
        // returned, not super.getParams().
        paramsMap.clear();

        appendParameter("commerceIdToMove", commerceIdToMove);
        appendParameter("skuToMove", skuToMove);
        appendParameter("isEDDCallRequired", isEDDCallRequired);

        return paramsMap;
    }

    public String getSkuToMove() {
        return skuToMove;
    }

    public void setCommerceIdToMove(String commerceIdToMove) {
        this.commerceIdToMove = commerceIdToMove;
    }

    public void setEDDCallRequired(Boolean EDDCallRequired) {
        isEDDCallRequired = EDDCallRequired;
    }

    public void setSkuToMove(String skuToMove) {
        this.skuToMove = skuToMove;
    }
}
