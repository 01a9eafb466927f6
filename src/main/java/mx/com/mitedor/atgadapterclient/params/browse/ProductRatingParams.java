/*
 * Carries a product id and a new rating value and turns both into request parameters after
 * clearing paramsMap.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ProductRatingParams extends BaseParams {
    private String productId;
    private Integer updatedRating;

    @Override
    public Map<String, String> getParams() {
        this.paramsMap.clear();
        // Both keys are always passed to appendParameter with no null check, so the setters need
        // to run before this call.
        appendParameter("productId", this.productId);
        appendParameter("updatedRating", this.updatedRating);
        return this.paramsMap;
    }

    public String getProductId() {
        return this.productId;
    }

    public Integer getUpdatedRating() {
        return this.updatedRating;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUpdatedRating(Integer updatedRating) {
        this.updatedRating = updatedRating;
    }
}
