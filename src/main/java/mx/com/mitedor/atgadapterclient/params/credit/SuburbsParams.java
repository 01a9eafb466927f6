/*
 * Holds a state identifier and a municipality identifier and puts them in the inherited dynamic
 * URL parameter map, keyed by the tokens {stateId} and {municipalityId}.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class SuburbsParams extends BaseParams {
    private static final String DYNAMIC_MUNICIPALITY_ID = "{municipalityId}";
    private static final String DYNAMIC_STATE_ID = "{stateId}";
    private String municipalityId;
    private String stateId;

    public String getMunicipalityId() {
        return this.municipalityId;
    }

    public String getStateId() {
        return this.stateId;
    }

    public void setMunicipalityId(String municipalityId) {
        this.municipalityId = municipalityId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    @Override
    public HashMap<String, String> getDynamicUrlParams() {
        // The map is cleared and refilled on each call, so it matches the current fields. A null
        // identifier is stored as an empty string: a null stateId with municipalityId "12" gives
        // {stateId}→"" and {municipalityId}→"12".
        this.dynamicUrlParams.clear();
        this.dynamicUrlParams.put(DYNAMIC_STATE_ID, (this.stateId == null ? "" : this.stateId));
        this.dynamicUrlParams.put(DYNAMIC_MUNICIPALITY_ID, (this.municipalityId == null ? "" : this.municipalityId));
        return super.getDynamicUrlParams();
    }
}
