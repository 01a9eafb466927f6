/*
 * Holds one product id and exposes it as the productId request parameter when it is set.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import android.text.TextUtils;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetAllOfferPdpParams extends BaseParams {
    String productId;

    @Override
    public Map<String, String> getParams() {
        // paramsMap is not cleared here, so entries added by earlier calls stay; a null or empty
        // productId adds nothing.
        if (!TextUtils.isEmpty(this.productId)) {
            appendParameter("productId", getProductId());
        }
        return this.paramsMap;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
