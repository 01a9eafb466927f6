/*
 * Holds a single shipping group id and builds a one-entry map from it. It puts the key directly
 * and returns paramsMap itself rather than going through BaseParams.getParams.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class DisassociateProductToEventParams extends BaseParams {
    private String shippingGroupId;

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        paramsMap.put("shippingGroupId", shippingGroupId);
        return paramsMap;
    }

    public String getShippingGroupId() {
        return shippingGroupId;
    }

    public void setShippingGroupId(String shippingGroupId) {
        this.shippingGroupId = shippingGroupId;
    }
}
