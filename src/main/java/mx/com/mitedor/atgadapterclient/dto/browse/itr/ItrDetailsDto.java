/*
 * Describes inventory for one SKU in one state, as returned by the adapter. It holds the state id,
 * SKU id, product type and a per-store list of ItrStoreInventory entries. Gson fills it through
 * the no-arg constructor, while code can also build one directly with the four-argument
 * constructor.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.itr;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class ItrDetailsDto extends AtgAdapterDto {

    //region attributes
    @SerializedName("stateId")
    private String stateId;
    @SerializedName("skuId")
    private String skuId;
    @SerializedName("productType")
    private String productType;
    /**
     * Each element describes one store; the list is null whenever the payload or the caller
     * supplies none.
     */
    @SerializedName("storeInventoryDetails")
    private List<ItrStoreInventory> storeInventoryDetails;
    //endregion

    //region getters and setters

    public String getProductType() {
        return productType;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getStateId() {
        return stateId;
    }

    public List<ItrStoreInventory> getStoreInventoryDetails() {
        return storeInventoryDetails;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setStoreInventoryDetails(List<ItrStoreInventory> storeInventoryDetails) {
        this.storeInventoryDetails = storeInventoryDetails;
    }
    //endregion

    @Override
    public String toString() {
        // The list part relies on the list's own toString, which calls ItrStoreInventory.toString
        // for each store, and prints "null" when no list is set.
        return "ItrDetailsDto{" +
                "stateId='" + stateId + '\'' +
                ", skuId='" + skuId + '\'' +
                ", productType='" + productType + '\'' +
                ", storeInventoryDetails=" + storeInventoryDetails +
                '}';
    }

    //region constructor
    public ItrDetailsDto(String stateId, String skuId, String productType, List<ItrStoreInventory> storeInventoryDetails) {
        // Keeps the caller's list reference, so later changes to that list show through this
        // object.
        this.stateId = stateId;
        this.skuId = skuId;
        this.productType = productType;
        this.storeInventoryDetails = storeInventoryDetails;
    }

    /**
     * Leaves every field null; the no-arg constructor lets Gson create the object before filling
     * fields from JSON.
     */
    public ItrDetailsDto() {
    }
    //endregion
}
