/*
 * Wraps one SKU id and adds it to paramsMap as skuId when it is non-empty; earlier entries in the
 * map are not cleared.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import android.text.TextUtils;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetSellersOfferDetailsPdpParams extends BaseParams {
    /**
     * Package-private, so code in the same package can set it without the setter.
     */
    String skuId;

    @Override
    public Map<String, String> getParams() {
        if (!TextUtils.isEmpty(this.skuId)) {
            appendParameter("skuId", getSkuId());
        }
        return this.paramsMap;
    }

    public String getSkuId() {
        return this.skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
