/*
 * Wraps one addressId. getParams clears the inherited paramsMap, appends the id under the key
 * addressId and returns that same map; a null id is passed on to appendParameter unchanged.
 */
package mx.com.mitedor.atgadapterclient.params.deliveryaddress;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class DefaultDeliveryAddressParams extends BaseParams {

    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();

        appendParameter("addressId", addressId);

        return paramsMap;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
