/*
 * Holds the ItrState list that Gson maps to and from the JSON key "states". getStates hands out
 * the stored list itself, so changes a caller makes to it show up in this object.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.demographic;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrState;

import com.google.gson.annotations.SerializedName;

public class StatesCreditDto extends AtgAdapterDto {

    @SerializedName("states")
    private List<ItrState> states;

    /**
     * Starting empty means a new object, or one Gson fills from JSON without "states", reports no
     * states instead of null.
     */
    public StatesCreditDto(){
        this.states = new ArrayList<>();
    }

    public List<ItrState> getStates() {
        return states;
    }

    public void setStates(List<ItrState> states) {
        this.states = states;
    }

    @Override
    public String toString() {
        return "ItrStatesListDto{" +
            "states=" + states +
            '}';
    }

    public StatesCreditDto(List<ItrState> states) {
        this.states = states;
    }
}
