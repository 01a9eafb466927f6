/*
 * Holds one SKU's inventory entry: its id, an inventory status text and a description, each a
 * plain string that is set and read without checks.
 */
package mx.com.mitedor.atgadapterclient.dto.common.stockavailability;

import java.io.Serializable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

/**
 * Implements Serializable, so Java serialization can write its three string fields.
 */
public class SkuListDto extends AtgAdapterDto implements Serializable {

   private String skuId;
    private String  statusInventory;
    private String description;
    
    public String getDescription() {
        return description;
    }
    public String getSkuId() {
        return skuId;
    }
    public String getStatusInventory() {
        return statusInventory;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
    public void setStatusInventory(String statusInventory) {
        this.statusInventory = statusInventory;
    }
    
}
