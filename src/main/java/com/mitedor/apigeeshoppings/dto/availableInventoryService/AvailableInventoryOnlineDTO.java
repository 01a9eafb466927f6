/*
 * Response that carries two string-keyed boolean maps alongside the inherited fault; nothing here
 * assigns the maps, so both getters return null until something else fills them.
 */
package com.mitedor.apigeeshoppings.dto.availableInventoryService;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;

import java.util.Map;

public class AvailableInventoryOnlineDTO extends ApigeeAdapterDto {

    Map<String, Boolean> hasMultipleOffers;
    Map<String, Boolean> inventorySkuMap;

    public Map<String, Boolean> getHasMultipleOffers() {
        return hasMultipleOffers;
    }

    public Map<String, Boolean> getInventorySkuMap() {
        return inventorySkuMap;
    }


}
