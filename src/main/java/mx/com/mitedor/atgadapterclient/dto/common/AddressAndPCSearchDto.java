/*
 * Holds the result of an address and postal-code search as an object bound to JSON through Gson:
 * two single text values, state and settlement, plus three string lists for cpCodes, neighbourhood
 * and municipality. Callers read or replace each value through its getter and setter, and nothing
 * here checks the values or links them to one another.
 */
package mx.com.mitedor.atgadapterclient.dto.common;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class AddressAndPCSearchDto extends AtgAdapterDto {

    @SerializedName("state")
    private String state;

    @SerializedName("settlement")
    private String settlement;

    /**
     * Each list is stored and returned by reference, so a list left out of the JSON stays null and
     * changes made to a returned list change this object.
     */
    @SerializedName("cpCodes")
    private List<String> cpCodes;

    @SerializedName("neighbourhood")
    private List<String> neighbourhood;

    @SerializedName("municipality")
    private List<String> municipality;

    public List<String> getCpCodes() {
        return cpCodes;
    }

    public List<String> getMunicipality() {
        return municipality;
    }

    public List<String> getNeighbourhood() {
        return neighbourhood;
    }

    public String getSettlement() {
        return settlement;
    }

    public String getState() {
        return state;
    }

    public void setCpCodes(List<String> cpCodes) {
        this.cpCodes = cpCodes;
    }

    public void setMunicipality(List<String> municipality) {
        this.municipality = municipality;
    }

    public void setNeighbourhood(List<String> neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public void setState(String state) {
        this.state = state;
    }
}
