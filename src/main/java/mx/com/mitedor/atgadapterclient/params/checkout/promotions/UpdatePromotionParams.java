/*
 * Carries a commerce item id and a promo code and maps them to the hyphenated keys
 * commerce-item-id and promo-code.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.promotions;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class UpdatePromotionParams extends BaseParams {

    private String commerceId;
    private String promoCode;

    public String getCommerceId() {
        return commerceId;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first drops any keys left from an earlier call before the two values are
        // appended.
        paramsMap.clear();

        appendParameter("commerce-item-id", commerceId);
        appendParameter("promo-code", promoCode);

        return paramsMap;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setCommerceId(String commerceId) {
        this.commerceId = commerceId;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }
}
