/*
 * Builds the query map for updating a bag line from a commerce id, a quantity, an isStep3 value
 * and an optional isEDDCallRequired flag.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.bag;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class UpdateBagParams extends BaseParams {

    private String commerceId;

    private String quantity;

    private String isStep3;

    private Boolean isEDDCallRequired;

    public String getCommerceId() {
        return commerceId;
    }

    public Boolean getEDDCallRequired() {
        return isEDDCallRequired;
    }

    public String getIsStep3() {
        return isStep3;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first keeps only this call's entries in the shared map.
        paramsMap.clear();

        // commerceId, quantity and isStep3 are appended even when they are null.
        appendParameter("commerceId", commerceId);
        appendParameter("quantity", quantity);
        appendParameter("isStep3", isStep3);
        // A null isEDDCallRequired leaves the key out of the map entirely, while false still sends
        // it.
        if (isEDDCallRequired != null) {
            appendParameter("isEDDCallRequired", isEDDCallRequired);
        }

        // Returns the inherited map object itself, which the next getParams call clears and
        // refills.
        return paramsMap;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setCommerceId(String commerceId) {
        this.commerceId = commerceId;
    }

    public void setEDDCallRequired(Boolean EDDCallRequired) {
        isEDDCallRequired = EDDCallRequired;
    }

    public void setIsStep3(String isStep3) {
        this.isStep3 = isStep3;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
