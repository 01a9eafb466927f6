package mx.com.mitedor.atgadapterclient.dto.storelocator;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class LocatorStatesListDto extends AtgAdapterDto {
    
    /**
     * States array list
     */
    @SerializedName("statesList")
    private List<State> statesItems;
    
    /**
     * Constructor with default initialization method
     */
    public LocatorStatesListDto () {
        // Starting with an empty list lets callers iterate without a null check when the key is
        // absent. An explicit null "statesList" still sets this to null.
        this.statesItems = new ArrayList<State> ();
    }
    
    /**
     * Getter method for statesItems
     * @return List<State>
     */
    public List<State> getStatesItems () {
        return this.statesItems;
    }
    
    /**
     * Setter method for statesItems
     * @param statesItems
     */
    public void setStatesItems (List<State> statesItems) {
        // Stores the caller's list by reference, not a copy. Passing null undoes the empty-list
        // default.
        this.statesItems = statesItems;
    }
    
    /**
     * ToString method
     * @return String
     */
    @Override
    public String toString () {
        return "LocatorStatesListDto{" +
            "statesItems=" + statesItems +
            '}';
    }
    
    /**
     * All arguments constructor for the LocatorStatesListDto class
     * @param statesItems
     */
    public LocatorStatesListDto (List<State> statesItems) {
        // Unlike the no-argument constructor, this keeps a null argument as null, and it shares
        // the list with the caller.
        this.statesItems = statesItems;
    }
}
