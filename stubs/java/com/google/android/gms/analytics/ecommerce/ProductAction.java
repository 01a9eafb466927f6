// Stand-in for Google Analytics v4 for Android (play-services-analytics-impl, not served): the ecommerce action of a hit.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {

    public static final String ACTION_ADD = "add";
    public static final String ACTION_CHECKOUT = "checkout";
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_DETAIL = "detail";
    public static final String ACTION_PURCHASE = "purchase";
    public static final String ACTION_REMOVE = "remove";

    private final Map<String, String> fields = new HashMap<>();

    public ProductAction(String action) {
        fields.put("&pa", action);
    }

    private ProductAction put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public ProductAction setTransactionId(String id) {
        return put("&ti", id);
    }

    public ProductAction setTransactionRevenue(double revenue) {
        return put("&tr", Double.toString(revenue));
    }

    public ProductAction setTransactionCouponCode(String couponCode) {
        return put("&tcc", couponCode);
    }

    public ProductAction setProductActionList(String list) {
        return put("&pal", list);
    }

    public ProductAction setProductListSource(String source) {
        return put("&pls", source);
    }

    public Map<String, String> build() {
        return new HashMap<>(fields);
    }
}
