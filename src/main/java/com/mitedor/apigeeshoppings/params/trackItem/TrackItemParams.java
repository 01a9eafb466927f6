/*
 * Supplies an item id for request URLs by storing it under the {{itemId}} placeholder key in the
 * inherited dynamic-parameter map. The map is cleared and rebuilt on each getDynamicUrlParams
 * call, and a null id is stored as an empty string.
 */
package com.mitedor.apigeeshoppings.params.trackItem;

import com.mitedor.apigeeshoppings.params.BaseParams;

import java.util.HashMap;

public class TrackItemParams extends BaseParams {

    private static final String DYNAMIC_ITEM_ID = "{{itemId}}";
    private String itemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        dynamicUrlParams.clear();
        dynamicUrlParams.put(DYNAMIC_ITEM_ID, itemId != null ? itemId : "");
        return super.getDynamicUrlParams();
    }
}
