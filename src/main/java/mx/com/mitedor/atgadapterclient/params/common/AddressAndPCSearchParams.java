/*
 * Plain holder for a state, municipality and neighbourhood lookup plus an action string. It does
 * not extend BaseParams, so it builds no query map of its own. Callers read and write it only
 * through the accessors.
 */
package mx.com.mitedor.atgadapterclient.params.common;

public class AddressAndPCSearchParams {
    private String stateId;

    /**
     * The field and its accessors share the spelling "muncipality". Any mapping based on property
     * names sees that spelling.
     */
    private String muncipalityId;

    private String neighbourhood;

    private String action;

    public String getAction() {
        return action;
    }

    public String getMuncipalityId() {
        return muncipalityId;
    }

    public String getNeighbourhood() {
        return neighbourhood;
    }

    public String getStateId() {
        return stateId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMuncipalityId(String muncipalityId) {
        this.muncipalityId = muncipalityId;
    }

    public void setNeighbourhood(String neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

}
