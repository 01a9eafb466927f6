/*
 * Carries postal-code lookup data read through Gson: a state id and name, a municipality id and
 * name, a settlement id and name, a list of Neighborhood entries and a country. The JSON keys and
 * the Java names are shifted by one level: the JSON municipality keys fill the settlement fields,
 * and the JSON settlement keys and settlementsList fill the neighborhood fields. The fields are
 * public and also have getters and setters, so both paths read and write the same value.
 */
package mx.com.mitedor.atgadapterclient.dto.common;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class PostalCodeDto extends AtgAdapterDto {

    @SerializedName("stateId")
    public String stateId;

    @SerializedName("stateName")
    public String stateName;

    /**
     * Bound to the JSON key municipalityId, so settlementId and its getter hold a municipality id.
     */
    @SerializedName("municipalityId")
    public String settlementId;

    @SerializedName("municipalityName")
    public String settlementName;

    /**
     * Bound to the JSON key settlementId; keep this shifted mapping in mind when matching Java
     * names against the JSON.
     */
    @SerializedName("settlementId")
    public String neighborhoodId;

    @SerializedName("settlementName")
    public String neighborhoodName;

    @SerializedName("settlementsList")
    public List<Neighborhood> neighborhoodList;
    
    /**
     * Has no SerializedName, so Gson uses the field name country as its key.
     */
    public String country;
    
    public String getCountry() {
        return country;
    }

    public String getNeighborhoodId() {
        return neighborhoodId;
    }

    public List<Neighborhood> getNeighborhoodList() {
        return neighborhoodList;
    }

    public String getNeighborhoodName() {
        return neighborhoodName;
    }

    public String getSettlementId() {
        return settlementId;
    }

    public String getSettlementName() {
        return settlementName;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setNeighborhoodId(String neighborhoodId) {
        this.neighborhoodId = neighborhoodId;
    }

    public void setNeighborhoodList(List<Neighborhood> neighborhoodList) {
        this.neighborhoodList = neighborhoodList;
    }

    public void setNeighborhoodName(String neighborhoodName) {
        this.neighborhoodName = neighborhoodName;
    }

    public void setSettlementId(String settlementId) {
        this.settlementId = settlementId;
    }

    public void setSettlementName(String settlementName) {
        this.settlementName = settlementName;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    @Override
    public String toString() {
        // Prints the values with strings in single quotes and the list through List.toString, but
        // leaves country out.
        return "PostalCodeDto{" +
                "stateId='" + stateId + '\'' +
                ", stateName='" + stateName + '\'' +
                ", settlementId='" + settlementId + '\'' +
                ", settlementName='" + settlementName + '\'' +
                ", neighborhoodId='" + neighborhoodId + '\'' +
                ", neighborhoodName='" + neighborhoodName + '\'' +
                ", neighborhoodList=" + neighborhoodList +
                '}';
    }
}
