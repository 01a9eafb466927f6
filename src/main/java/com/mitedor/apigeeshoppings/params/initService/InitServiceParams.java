/*
 * Collects the identifiers for a service request on an order item and exposes them three ways.
 * getParams gives a query map of only the non-empty values, and toString gives a flat JSON object
 * of the same values. getDynamicUrlParams gives placeholder values, with null turned into an empty
 * string. Setters only store values; nothing is checked until one of these outputs is built.
 */
package com.mitedor.apigeeshoppings.params.initService;

import com.mitedor.apigeeshoppings.params.BaseParams;

import java.util.HashMap;
import java.util.Map;

public class InitServiceParams extends BaseParams {


    private String pedidoNumber;
    private String skuId;
    /**
     * A separate field from skuId that differs only in letter case. Each is sent under its own
     * key, so callers must set the spelling the endpoint expects.
     */
    private String skuID;
    private String sku;
    private String serviceType;
    private String orderRef;
    private String order;
    private String itemId;

    public String getItemId() {
        return itemId;
    }

    public String getOrder() {
        return order;
    }

    public String getOrderRef() {
        return orderRef;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear(); //Clear the hashmap that holds the params
        // Each key is added only when its value is non-null and non-empty, so unset fields are
        // left out rather than sent blank.
        if (pedidoNumber != null && !pedidoNumber.isEmpty())
            paramsMap.put("pedidoNumber", pedidoNumber);
        if (skuId != null && !skuId.isEmpty())
            paramsMap.put("skuId", skuId);

        if (skuID != null && !skuID.isEmpty())
            paramsMap.put("skuID", skuID);

        if (sku != null && !sku.isEmpty())
            paramsMap.put("sku", sku);

        if (serviceType != null && !serviceType.isEmpty())
            paramsMap.put("serviceType", serviceType);

        if (orderRef != null && !orderRef.isEmpty())
            paramsMap.put("orderRef", orderRef);

        if (order != null && !order.isEmpty())
            paramsMap.put("order", order);

        if (itemId != null && !itemId.isEmpty())
            paramsMap.put("itemId", itemId);


        return super.getParams();
    }

    public String getPedidoNumber() {
        return pedidoNumber;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSku() {
        return sku;
    }

    public String getSkuID() {
        return skuID;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public void setPedidoNumber(String pedidoNumber) {
        this.pedidoNumber = pedidoNumber;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSkuID(String skuID) {
        this.skuID = skuID;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    @Override
    public String toString() {
        // Example: pedidoNumber "P1" and sku "S2" give {"pedidoNumber":"P1","sku":"S2"}. The
        // string always starts with "{", so the trailing-comma check never sees an empty string,
        // and with nothing set the result is {}.
        String jsonParams = "{";
        if (pedidoNumber != null && !pedidoNumber.isEmpty())
            jsonParams += "\"pedidoNumber\":\"" + pedidoNumber + "\",";
        if (skuId != null && !skuId.isEmpty())
            jsonParams += "\"skuId\":\"" + skuId + "\",";
        if (skuID != null && !skuID.isEmpty())
            jsonParams += "\"skuID\":\"" + skuID + "\",";
        if (sku != null && !sku.isEmpty())
            jsonParams += "\"sku\":\"" + sku + "\",";
        if (serviceType != null && !serviceType.isEmpty())
            jsonParams += "\"serviceType\":\"" + serviceType + "\",";
        if (orderRef != null && !orderRef.isEmpty())
            jsonParams += "\"orderRef\":\"" + orderRef + "\",";
        if (order != null && !order.isEmpty())
            jsonParams += "\"order\":\"" + order + "\",";
        if (itemId != null && !itemId.isEmpty())
            jsonParams += "\"itemId\":\"" + itemId + "\",";
        //drop the trailing ',' if any
        if (jsonParams.charAt(jsonParams.length() - 1) == ',')
            jsonParams = jsonParams.substring(0, jsonParams.length() - 1);

        jsonParams += "}";
        return jsonParams;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        // Unlike getParams, every key here is present even when unset, with an empty string in
        // place of null.
        dynamicUrlParams.clear();
        dynamicUrlParams.put("pedidoNumber", pedidoNumber == null ? "" : pedidoNumber);
        dynamicUrlParams.put("skuId", skuId == null ? "" : skuId);
        dynamicUrlParams.put("skuID", skuID == null ? "" : skuID);
        dynamicUrlParams.put("sku", sku == null ? "" : sku);
        dynamicUrlParams.put("serviceType", serviceType == null ? "" : serviceType);
        dynamicUrlParams.put("orderRef", orderRef == null ? "" : orderRef);

        // order and itemId have no entries here, so they reach a request only through getParams or
        // toString.
        return super.getDynamicUrlParams();
    }
}
