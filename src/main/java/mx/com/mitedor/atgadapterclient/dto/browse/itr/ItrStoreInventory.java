/*
 * Describes stock at a single store: its id and name, an inventory status text, whether the item
 * is available, a piece count, and a flag for showing that count. Gson fills it from the annotated
 * keys, and ItrDetailsDto holds a list of these. All fields are boxed, so any of them can be null.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.itr;

import com.google.gson.annotations.SerializedName;

public class ItrStoreInventory {

    //region attributes
    @SerializedName("displayNoOfPieces")
    private Boolean displayNoOfPieces;
    @SerializedName("numberOfPieces")
    private Integer numberOfPieces;
    @SerializedName("inventoryStatus")
    private String inventoryStatus;
    @SerializedName("storeName")
    private String storeName;
    /**
     * Boxed Boolean, so it can hold three states: true, false, or null when the key is absent.
     */
    @SerializedName("available")
    private Boolean available;
    @SerializedName("storeId")
    private String storeId;
    //endregion

    //region getters and setters
    public Boolean getDisplayNoOfPieces() {
        return displayNoOfPieces;
    }

    public String getInventoryStatus() {
        return inventoryStatus;
    }

    public Integer getNumberOfPieces() {
        return numberOfPieces;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * Returns the boxed value, which can be null. Using it directly in an if condition unboxes it
     * and throws NullPointerException when it is null.
     */
    public Boolean isAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setDisplayNoOfPieces(Boolean displayNoOfPieces) {
        this.displayNoOfPieces = displayNoOfPieces;
    }

    public void setInventoryStatus(String inventoryStatus) {
        this.inventoryStatus = inventoryStatus;
    }

    public void setNumberOfPieces(Integer numberOfPieces) {
        this.numberOfPieces = numberOfPieces;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
    //endregion

    @Override
    public String toString() {
        // Prints inventoryStatus, storeName, available and storeId; displayNoOfPieces and
        // numberOfPieces are not part of the output.
        return "ItrStoreInventory{" +
                "inventoryStatus='" + inventoryStatus + '\'' +
                ", storeName='" + storeName + '\'' +
                ", available=" + available +
                ", storeId='" + storeId + '\'' +
                '}';
    }

    //region constructors
    public ItrStoreInventory(String inventoryStatus, String storeName, boolean available, String storeId) {
        // The primitive available argument is autoboxed, so it is never null here.
        // displayNoOfPieces and numberOfPieces are not parameters and stay null after this
        // constructor.
        this.inventoryStatus = inventoryStatus;
        this.storeName = storeName;
        this.available = available;
        this.storeId = storeId;
    }

    /**
     * Leaves all fields null so that Gson can create the object and then fill it.
     */
    public ItrStoreInventory() {
    }
    //endregion
}
