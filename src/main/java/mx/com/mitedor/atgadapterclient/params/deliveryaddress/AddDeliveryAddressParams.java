/*
 * Collects the fields of a delivery address (names, location parts, street details, three phone
 * numbers and a default flag) and turns them into request parameters. Callers fill the object
 * through setters, then call getParams. That method clears the inherited paramsMap and appends one
 * entry per field in a fixed order using the inherited appendParameter helper. The map handed back
 * is the inherited field itself, so it reflects the values as of the last getParams call.
 */
package mx.com.mitedor.atgadapterclient.params.deliveryaddress;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class AddDeliveryAddressParams extends BaseParams {
    /**
     * Sent under the parameter name newNickName, not nickname, so renaming this field leaves the
     * request key unchanged.
     */
    private String nickname;
    private String firstName;
    private String middleName;
    private String lastName;
    private String maternalName;
    private String country;
    /**
     * Several location parts are stored as an id plus a text value (neighbourhood, settlement,
     * state). getParams passes both members of each pair to appendParameter as separate
     * parameters, whether or not either is set.
     */
    private String neighbourhoodId;
    private String neighbourhood;
    private String otherNeighbourhood;
    private String settlementId;
    private String settlement;
    private String stateId;
    private String state;
    private String city;
    private String streetName;
    private String postalCode;
    private String exteriorNumber;
    private String interiorNumber;
    private String building;
    private String adjacentStreet1;
    private String adjacentStreet2;
    private String particularPhoneNumber;
    private String businessPhoneNumber;
    private String cellPhoneNumber;
    /**
     * A boxed Boolean, so an unset value (null) stays distinct from false; getParams turns it into
     * "true", "false" or null.
     */
    private Boolean isDefault;

    public String getAdjacentStreet1() {
        return adjacentStreet1;
    }

    public String getAdjacentStreet2() {
        return adjacentStreet2;
    }

    public String getBuilding() {
        return building;
    }

    public String getBusinessPhoneNumber() {
        return businessPhoneNumber;
    }

    public String getCellPhoneNumber() {
        return cellPhoneNumber;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns the boxed flag, so callers that unbox it must handle null when setDefault was never
     * called.
     */
    public Boolean getDefault() {
        return isDefault;
    }

    public String getExteriorNumber() {
        return exteriorNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getInteriorNumber() {
        return interiorNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMaternalName() {
        return maternalName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getNeighbourhood() {
        return neighbourhood;
    }

    public String getNeighbourhoodId() {
        return neighbourhoodId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOtherNeighbourhood() {
        return otherNeighbourhood;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing drops entries from a previous call, since the map belongs to the instance and
        // is reused.
        paramsMap.clear();

        // The parameter order here differs from the field declaration order: postal code, state
        // and city come before settlement and neighbourhood, and the phone numbers and default
        // flag come last. Every field is passed even when null, leaving null handling to
        // appendParameter.
        appendParameter("newNickName", nickname);
        appendParameter("firstName", firstName);
        appendParameter("middleName", middleName);
        appendParameter("lastName", lastName);
        appendParameter("maternalName", maternalName);
        appendParameter("country", country);
        appendParameter("postalCode", postalCode);
        appendParameter("stateId", stateId);
        appendParameter("state", state);
        appendParameter("city", city);
        appendParameter("settlementId", settlementId);
        appendParameter("settlement", settlement);
        appendParameter("neighbourhoodId", neighbourhoodId);
        appendParameter("neighbourhood", neighbourhood);
        appendParameter("otherNeighbourhood", otherNeighbourhood);
        appendParameter("streetName", streetName);
        appendParameter("exteriorNumber", exteriorNumber);
        appendParameter("interiorNumber", interiorNumber);
        appendParameter("building", building);
        appendParameter("adjacentStreet1", adjacentStreet1);
        appendParameter("adjacentStreet2", adjacentStreet2);
        appendParameter("particularPhoneNumber", particularPhoneNumber);
        appendParameter("businessPhoneNumber", businessPhoneNumber);
        appendParameter("cellPhoneNumber", cellPhoneNumber);
        // Boolean.toString yields "true" or "false". The null check keeps an unset flag as null
        // instead of throwing a NullPointerException on toString.
        appendParameter("isDefault", isDefault == null ? null : isDefault.toString());

        // Returns the shared paramsMap itself, not a copy, so a caller holding it sees it cleared
        // and refilled on the next getParams call.
        return paramsMap;
    }

    public String getParticularPhoneNumber() {
        return particularPhoneNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getSettlement() {
        return settlement;
    }

    public String getSettlementId() {
        return settlementId;
    }

    public String getState() {
        return state;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setAdjacentStreet1(String adjacentStreet1) {
        this.adjacentStreet1 = adjacentStreet1;
    }

    public void setAdjacentStreet2(String adjacentStreet2) {
        this.adjacentStreet2 = adjacentStreet2;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setBusinessPhoneNumber(String businessPhoneNumber) {
        this.businessPhoneNumber = businessPhoneNumber;
    }

    public void setCellPhoneNumber(String cellPhoneNumber) {
        this.cellPhoneNumber = cellPhoneNumber;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Stores the nullable flag as given; passing null makes getParams pass null for isDefault.
     */
    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setInteriorNumber(String interiorNumber) {
        this.interiorNumber = interiorNumber;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMaternalName(String maternalName) {
        this.maternalName = maternalName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setNeighbourhood(String neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public void setNeighbourhoodId(String neighbourhoodId) {
        this.neighbourhoodId = neighbourhoodId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOtherNeighbourhood(String otherNeighbourhood) {
        this.otherNeighbourhood = otherNeighbourhood;
    }

    public void setParticularPhoneNumber(String particularPhoneNumber) {
        this.particularPhoneNumber = particularPhoneNumber;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public void setSettlementId(String settlementId) {
        this.settlementId = settlementId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }
}
