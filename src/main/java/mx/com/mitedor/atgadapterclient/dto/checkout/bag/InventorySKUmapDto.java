package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

/**
 * The type InventorySKUmapDto.
 */
public class InventorySKUmapDto extends AtgAdapterDto {

    /**
     * The JSON key is singular but holds an array. Each element maps to one InventorySkuMap.
     */
    @SerializedName("inventorySkuMap")
    private ArrayList<InventorySkuMap> inventorySkuMaps;

    /**
     * Gets inventory sku maps.
     *
     * @return the inventory sku maps
     */
    public ArrayList<InventorySkuMap> getInventorySkuMaps() {
        return inventorySkuMaps;
    }

    /**
     * Sets inventory sku maps.
     *
     * @param inventorySkuMaps the inventory sku maps
     */
    public void setInventorySkuMaps(ArrayList<InventorySkuMap> inventorySkuMaps) {
        this.inventorySkuMaps = inventorySkuMaps;
    }
}
