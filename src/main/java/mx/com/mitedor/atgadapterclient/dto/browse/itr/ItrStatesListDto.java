/*
 * Wraps the list of ItrState entries returned for a state listing, filled by Gson from the
 * "states" key.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.itr;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class ItrStatesListDto extends AtgAdapterDto {
    //region attributes
    @SerializedName("states")
    private List<ItrState> states;
    //endregion

    //region getters and setters
    public List<ItrState> getStates() {
        return states;
    }

    public void setStates(List<ItrState> states) {
        this.states = states;
    }
    //endregion

    @Override
    public String toString() {
        return "ItrStatesListDto{" +
                "states=" + states +
                '}';
    }

    //region constructors
    public ItrStatesListDto(List<ItrState> states) {
        // Stores the given list reference as-is, so a null argument leaves states null.
        this.states = states;
    }

    /**
     * Starts with an empty list, so when Gson builds the object and the payload has no "states"
     * key, getStates returns an empty list instead of null.
     */
    public ItrStatesListDto(){
        this.states = new ArrayList<>();
    }
    //endregion
}
