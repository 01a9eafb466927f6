package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** A placed order: its id, line items and total revenue. */
public class Order {
    @Nullable
    public final String orderId;
    @Nullable
    public final List<LineItem> lineItems;
    @Nullable
    public final Double totalValue;

    public Order(@Nullable String orderId, @Nullable List<LineItem> lineItems, @Nullable Double totalValue) {
        this.orderId = orderId;
        this.lineItems = lineItems;
        this.totalValue = totalValue;
    }

    @Nullable
    public JSONObject toJSONObject() {
        try {
            JSONObject json = new JSONObject();
            json.putOpt("orderId", orderId);
            json.putOpt("totalValue", totalValue);
            JSONArray items = new JSONArray();
            if (lineItems != null) {
                for (LineItem lineItem : lineItems) {
                    items.put(lineItem.toJSONObject());
                }
            }
            json.put("lineItems", items);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
