/*
 * Describes what a postal code resolves to: state, municipality and settlement, each as an id and
 * a name. It also holds arrays of codes, municipalities and neighbourhoods and a list of Element
 * settlements. It extends AtgAdapterDto and is held by ProductDto, and its fields are plain
 * storage with no checks.
 */
package mx.com.mitedor.atgadapterclient.dto.account.product;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.Status;

public class PostalCodeInfo extends AtgAdapterDto {

    /**
     * The array getters return the stored arrays themselves, so a caller that changes an element
     * also changes this object.
     */
    private String[] cpCodes;
    /**
     * municipality is an array, while municipalityId and municipalityName are single values.
     */
    private String[] municipality;
    private String municipalityId;
    private String municipalityName;
    private String[] neighbourhood;
    /**
     * A single settlement id and name sit beside settlementsList; nothing here ties the two
     * together or checks that the chosen settlement is in the list.
     */
    private String settlementId;
    private String settlementName;
    private List<Element> settlementsList;
    private String stateId;
    private String stateName;

    public String[] getCpCodes() {
        return cpCodes;
    }

    public String[] getMunicipality() {
        return municipality;
    }

    public String getMunicipalityId() {
        return municipalityId;
    }

    public String getMunicipalityName() {
        return municipalityName;
    }

    public String[] getNeighbourhood() {
        return neighbourhood;
    }

    public String getSettlementId() {
        return settlementId;
    }

    public String getSettlementName() {
        return settlementName;
    }

    public List<Element> getSettlementsList() {
        return settlementsList;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    /**
     * Only delegates to AtgAdapterDto, so it returns exactly what the base class holds.
     */
    @Override
    public Status getStatus() {
        return super.getStatus();
    }

    public void setCpCodes(String[] cpCodes) {
        this.cpCodes = cpCodes;
    }

    public void setMunicipality(String[] municipality) {
        this.municipality = municipality;
    }

    public void setMunicipalityId(String municipalityId) {
        this.municipalityId = municipalityId;
    }

    public void setMunicipalityName(String municipalityName) {
        this.municipalityName = municipalityName;
    }

    public void setNeighbourhood(String[] neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public void setSettlementId(String settlementId) {
        this.settlementId = settlementId;
    }

    public void setSettlementName(String settlementName) {
        this.settlementName = settlementName;
    }

    public void setSettlementsList(List<Element> settlementsList) {
        this.settlementsList = settlementsList;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
