package mx.com.mitedor.atgadapterclient.dto.storelocator;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class LocatorStoreDetailsListDto extends AtgAdapterDto {
    
    /**
     * Stores details array list
     */
    @SerializedName("storesDetails")
    private List<StoreDetails> storesDetails = null;
    
    /**
     * Constructor with default initialization method
     */
    public LocatorStoreDetailsListDto () {
        // Unlike LocatorStatesListDto, this defaults to null. A response without "storesDetails"
        // makes getStoresDetails() return null, so callers must check before iterating.
        this.storesDetails = null;
    }
    
    /**
     * Getter method for storesDetails
     * @return List<StoreDetails>
     */
    public List<StoreDetails> getStoresDetails () {
        return storesDetails;
    }
    
    /**
     * Setter method for storesDetails
     */
    public void setStoresDetails (List<StoreDetails> storesDetails) {
        this.storesDetails = storesDetails;
    }
    
    /**
     * ToString method
     * @return String
     */
    @Override
    public String toString () {
        return "LocatorStoreDetailsListDto{" +
            "storesDetails=" + storesDetails +
            '}';
    }
    
    /**
     * All arguments constructor for the LocatorStoreDetailsListDto class
     * @param storesDetails
     */
    public LocatorStoreDetailsListDto (List<StoreDetails> storesDetails) {
        // The list is kept by reference, so later changes the caller makes to it show through this
        // object.
        this.storesDetails = storesDetails;
    }
}
