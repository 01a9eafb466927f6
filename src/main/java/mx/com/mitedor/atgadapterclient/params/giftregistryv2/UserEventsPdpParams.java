/*
 * Describes one product by type, id and sku and passes the three values through unchanged as
 * request parameters. getParams clears the inherited map each time, appends the three keys in a
 * fixed order, then returns what BaseParams.getParams gives for that map.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class UserEventsPdpParams extends BaseParams {

    private String productType;
    private String productId;
    private String productSku;

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("productType", productType);
        appendParameter("productId", productId);
        appendParameter("productSku", productSku);
        return super.getParams();
    }

    public String getProductId() {
        return productId;
    }

    public String getProductSku() {
        return productSku;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
