package com.melvalor.android.internal.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Checks and trims the catalogue JSON (items, line items, orders, reviews) before it is sent.
 * Unknown fields are logged once per field until resetPromoteWarnings.
 */
public final class PromoteUtil {
    private static final String TAG = "Promote";
    private static final Set<String> ITEM_FIELDS = new HashSet<>(Arrays.asList(
            "type", "_id", "name", "url", "imageUrl", "description", "price", "categories"));
    private static final Set<String> LINE_ITEM_FIELDS = new HashSet<>(Arrays.asList("_item", "quantity", "price"));
    private static final Set<String> ORDER_FIELDS = new HashSet<>(Arrays.asList("orderId", "totalValue", "lineItems"));
    private static final Set<String> REVIEW_FIELDS = new HashSet<>(Arrays.asList("rating", "ratingScale", "text", "isVerified"));
    private static final Set<String> warned = new HashSet<>();

    private PromoteUtil() {
    }

    public static synchronized void resetPromoteWarnings() {
        warned.clear();
    }

    /** True (and logged) when the object named name is missing. */
    public static boolean isRequiredObjectMissing(@Nullable JSONObject json, @NonNull String name) {
        if (json == null || json.length() == 0) {
            Logger.log(2000, TAG, null, "Missing ", name);
            return true;
        }
        return false;
    }

    /** An item must have a type and an id; expectedType "item" takes any type. */
    public static boolean itemHasRequiredStringFields(@Nullable JSONObject json, @NonNull String expectedType) {
        String type = JSONUtil.getString(json, "type");
        String id = JSONUtil.getString(json, "_id");
        if (!StringUtil.isValid(type) || !StringUtil.isValid(id)) {
            Logger.log(2000, TAG, null, "Item without type or id: ", json);
            return false;
        }
        if (!"item".equals(expectedType) && !expectedType.equals(type)) {
            Logger.log(2000, TAG, null, "Expected a ", expectedType, " but got a ", type);
            return false;
        }
        return true;
    }

    private static synchronized void logUnknown(@Nullable JSONObject json, Set<String> known, String what) {
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!known.contains(key) && warned.add(what + "." + key)) {
                Logger.log(2000, TAG, null, "Unknown ", what, " field: ", key);
            }
        }
    }

    public static void logUnknownItemFields(@Nullable JSONObject json) {
        logUnknown(json, ITEM_FIELDS, "item");
    }

    public static void logUnknownLineItemFields(@Nullable JSONObject json) {
        logUnknown(json, LINE_ITEM_FIELDS, "lineItem");
    }

    public static void logUnknownOrderFields(@Nullable JSONObject json) {
        logUnknown(json, ORDER_FIELDS, "order");
    }

    public static void logUnknownReviewFields(@Nullable JSONObject json) {
        logUnknown(json, REVIEW_FIELDS, "review");
    }

    /** The item reduced to what identifies it (type and id); null when those are missing. */
    @Nullable
    public static JSONObject sparsifyItem(@Nullable JSONObject item) {
        String type = JSONUtil.getString(item, "type");
        String id = JSONUtil.getString(item, "_id");
        if (!StringUtil.isValid(type) || !StringUtil.isValid(id)) {
            return null;
        }
        JSONObject sparse = new JSONObject();
        JSONUtil.put(sparse, "type", type);
        JSONUtil.put(sparse, "_id", id);
        return sparse;
    }

    /** The line item with its item sparsified; null when the item cannot be. */
    @Nullable
    public static JSONObject sparsifyLineItem(@Nullable JSONObject lineItem) {
        JSONObject copy = JSONUtil.shallowCopy(lineItem);
        JSONObject item = sparsifyItem(JSONUtil.getJSONObject(lineItem, "_item"));
        if (copy == null || item == null) {
            return null;
        }
        JSONUtil.put(copy, "_item", item);
        return copy;
    }

    /** The order with every line item sparsified; line items that cannot be are dropped. */
    @Nullable
    public static JSONObject sparsifyLineItemsInOrder(@Nullable JSONObject order) {
        JSONObject copy = JSONUtil.shallowCopy(order);
        if (copy == null) {
            return null;
        }
        JSONArray lineItems = JSONUtil.getJSONArray(order, "lineItems");
        JSONArray sparse = new JSONArray();
        if (lineItems != null) {
            for (int i = 0; i < lineItems.length(); i++) {
                JSONUtil.arrayPut(sparse, sparsifyLineItem(JSONUtil.arrayGetJSONObject(lineItems, i)), true);
            }
        }
        JSONUtil.put(copy, "lineItems", sparse);
        return copy;
    }
}
