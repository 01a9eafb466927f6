/*
 * Builds a single sku-list parameter from a SKU list and an optional offer id, clearing paramsMap
 * first so that one entry is all it holds.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ItrStatusParams extends BaseParams {
    private String offerId;
    private String skuyList;

    public String getOfferId() {
        return this.offerId;
    }

    @Override
    public Map<String, String> getParams() {
        this.paramsMap.clear();
        if (this.offerId == null) {
            appendParameter("sku-list", this.skuyList);
        } else {
            // Example: skuyList "123" and offerId "45" give "123:45"; with a null offer id the
            // list is sent as is.
            appendParameter("sku-list", this.skuyList + ":" + this.offerId);
        }
        return this.paramsMap;
    }

    public String getSkuyList() {
        return this.skuyList;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setSkuyList(String skuyList) {
        this.skuyList = skuyList;
    }
}
