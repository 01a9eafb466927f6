/*
 * Supplies the order id as the value for the {{orderId}} placeholder, then returns the shared map
 * through BaseParams.
 */
package com.mitedor.apigeeshoppings.params.getDetails;

import com.mitedor.apigeeshoppings.params.BaseParams;

import java.util.HashMap;

public class GetDetailsParams extends BaseParams {


    private static final String DYNAMIC_ORDER_ID = "{{orderId}}";


    private String orderId;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }



    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        // Clearing first drops entries left by an earlier call, because the map is reused.
        dynamicUrlParams.clear();

        // A null id becomes an empty string, so this key never maps to null.
        dynamicUrlParams.put(DYNAMIC_ORDER_ID, orderId == null ? "" : orderId);

        return super.getDynamicUrlParams();
    }
}
