/*
 * Wrapper that Gson fills from the statesInfo JSON key with a list of StatesInfo entries. toString
 * prints the whole list.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.shipping;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class CnCStates extends AtgAdapterDto {

    /**
     * Starts as an empty list, so a new instance or JSON without this key gives an empty list
     * rather than null. Deserializing an explicit null, or calling setStatesInfo(null), can still
     * store null.
     */
    @SerializedName("statesInfo")
    private List<StatesInfo> statesInfo = new ArrayList<StatesInfo>();

    @SerializedName("statesInfo")
    public List<StatesInfo> getStatesInfo() {
        return statesInfo;
    }

    @SerializedName("statesInfo")
    public void setStatesInfo(List<StatesInfo> statesInfo) {
        this.statesInfo = statesInfo;
    }

    @Override
    public String toString() {
        return "CnCStates{" +
                "statesInfo=" + statesInfo +
                '}';
    }
}
