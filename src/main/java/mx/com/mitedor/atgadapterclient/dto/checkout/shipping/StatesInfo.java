package mx.com.mitedor.atgadapterclient.dto.checkout.shipping;

import java.io.Serializable;

import util.u5.c;

/**
 * Implements Serializable and holds only Strings; any field added later must also be serializable,
 * or serializing an instance fails.
 */
public class StatesInfo implements Serializable {

    @c("stateId")
    private String stateId;

    @c("stateName")
    private String stateName;

    @c("stateId")
    public String getStateId() {
        return stateId;
    }

    @c("stateName")
    public String getStateName() {
        return stateName;
    }

    @c("stateId")
    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    @c("stateName")
    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
