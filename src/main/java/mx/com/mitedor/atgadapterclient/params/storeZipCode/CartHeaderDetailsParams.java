/*
 * Holds the fromBuyNow value as a string and exposes it as a request parameter under the key
 * fromBuyNow.
 */
package mx.com.mitedor.atgadapterclient.params.storeZipCode;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class CartHeaderDetailsParams extends BaseParams {

    private String fromBuyNow;

    public String getFromBuyNow() {
        return fromBuyNow;
    }

    @Override
    public Map<String, String> getParams() {
        // Clear the inherited map so no entry from an earlier call remains in the result.
        paramsMap.clear();
        appendParameter("fromBuyNow", fromBuyNow);
        return paramsMap;
    }

    public void setFromBuyNow(String fromBuyNow) {
        this.fromBuyNow = fromBuyNow;
    }
}
