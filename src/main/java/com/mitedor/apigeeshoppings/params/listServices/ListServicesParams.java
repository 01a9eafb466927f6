/*
 * Holds the order number and SKU used to list services. It renders them either as query parameters
 * or as a JSON string, and both forms include only non-empty values.
 */
package com.mitedor.apigeeshoppings.params.listServices;

import com.mitedor.apigeeshoppings.params.BaseParams;

import java.util.Map;

public class ListServicesParams extends BaseParams {

    private String pedidoNumber;
    private String skuId;

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear(); //Clear the hashmap that holds the params
        // A null or empty value is skipped, so an unset skuId sends only pedidoNumber.
        if (pedidoNumber != null && !pedidoNumber.isEmpty())
            paramsMap.put("pedidoNumber", pedidoNumber);
        if (skuId != null && !skuId.isEmpty())
            paramsMap.put("skuId", skuId);
        return super.getParams();
    }

    public String getPedidoNumber() {
        return pedidoNumber;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setPedidoNumber(String pedidoNumber) {
        this.pedidoNumber = pedidoNumber;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    @Override
    public String toString() {
        // Example: pedidoNumber "P1" with skuId null gives {"pedidoNumber":"P1"}. The comma after
        // the last pair is trimmed, and with neither value set the result is {}.
        String jsonParams = "{";
        if (pedidoNumber != null && !pedidoNumber.isEmpty())
            jsonParams += "\"pedidoNumber\":\"" + pedidoNumber + "\",";
        if (skuId != null && !skuId.isEmpty())
            jsonParams += "\"skuId\":\"" + skuId + "\",";
        //drop the trailing ',' if any
        if (jsonParams.charAt(jsonParams.length() - 1) == ',')
            jsonParams = jsonParams.substring(0, jsonParams.length() - 1);

        jsonParams += "}";
        return jsonParams;
    }
}
