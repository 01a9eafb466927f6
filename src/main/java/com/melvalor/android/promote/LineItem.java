package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/** A quantity of one product in a cart or an order. */
public class LineItem {
    @NonNull
    public final Product product;
    @NonNull
    public final Integer quantity;

    public LineItem(@NonNull Product product, @NonNull Integer quantity) {
        this.product = product;
        this.quantity = quantity;
    }

    @Nullable
    public JSONObject toJSONObject() {
        try {
            JSONObject json = new JSONObject();
            json.put("_item", product.toJSONObject());
            json.put("quantity", quantity);
            json.putOpt("price", product.price);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
