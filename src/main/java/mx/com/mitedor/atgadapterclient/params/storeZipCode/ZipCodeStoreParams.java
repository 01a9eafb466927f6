package mx.com.mitedor.atgadapterclient.params.storeZipCode;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Búsqueda de tiendas cercanas a un código postal; mismas llaves que StateOrStoreParams.
 */
public class ZipCodeStoreParams extends BaseParams {

    private String zipCode;
    private String type = "";
    private String productId = "";
    private String sku = "";

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("zipCode", zipCode);
        appendParameter("type", type);
        appendParameter("productId", productId);
        appendParameter("sku", sku);
        return paramsMap;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
