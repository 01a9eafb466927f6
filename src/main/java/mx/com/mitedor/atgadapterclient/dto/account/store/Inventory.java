/*
 * Reports stock for one item: a status string, a piece count, and whether that count should be
 * shown.
 */
package mx.com.mitedor.atgadapterclient.dto.account.store;

import com.google.gson.annotations.SerializedName;

public class Inventory {

    /**
     * This is a wrapper Boolean, so a missing key gives null rather than false; check for null
     * before unboxing.
     */
    @SerializedName("displayNoOfPieces")
    private Boolean displayNoOfPieces;

    @SerializedName("inventoryStatus")
    private String inventoryStatus;

    /**
     * The count is a String and is never parsed here.
     */
    @SerializedName("numberOfPieces")
    private String numberOfPieces;

    public Boolean getDisplayNoOfPieces() {
        return displayNoOfPieces;
    }

    public String getInventoryStatus() {
        return inventoryStatus;
    }

    public String getNumberOfPieces() {
        return numberOfPieces;
    }

    public void setDisplayNoOfPieces(Boolean displayNoOfPieces) {
        this.displayNoOfPieces = displayNoOfPieces;
    }

    public void setInventoryStatus(String inventoryStatus) {
        this.inventoryStatus = inventoryStatus;
    }

    public void setNumberOfPieces(String numberOfPieces) {
        this.numberOfPieces = numberOfPieces;
    }
}
