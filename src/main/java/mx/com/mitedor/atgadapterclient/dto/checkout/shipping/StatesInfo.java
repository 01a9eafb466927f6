/*
 * One state entry inside CnCStates, pairing a string id with a name read from the stateId and
 * stateName JSON keys. It is Serializable, so instances can go through Java object serialization.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.shipping;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class StatesInfo implements Serializable {

    /**
     * Kept as a String, so an id keeps any leading zeros or non-digit characters it arrives with.
     */
    @SerializedName("stateId")
    private String stateId;

    @SerializedName("stateName")
    private String stateName;

    @SerializedName("stateId")
    public String getStateId() {
        return stateId;
    }

    @SerializedName("stateName")
    public String getStateName() {
        return stateName;
    }

    @SerializedName("stateId")
    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    @SerializedName("stateName")
    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
