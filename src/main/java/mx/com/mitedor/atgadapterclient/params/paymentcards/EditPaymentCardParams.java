/*
 * Holds the data for changing an existing payment card, which currentNickname picks out and
 * newNickname can rename. It also carries the same card, name, address and phone fields as the add
 * request. getParams flattens all of it into the inherited string map, clearing it first, and
 * toString prints most fields as text. A copy constructor builds a new request from an existing
 * one, moving that request's new nickname into the current-nickname slot.
 */
package mx.com.mitedor.atgadapterclient.params.paymentcards;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EditPaymentCardParams extends BaseParams {

    /**
     * Picks out the card being edited; sent under currentNickName.
     */
    private String currentNickname;

    /**
     * Sent under newNickName; the copy constructor reads it to set the copy's currentNickname.
     */
    private String newNickname;

    private String creditCardType;

    /**
     * The full card number and the type are kept as plain strings, with no format check in this
     * class.
     */
    private String creditCardNumber;

    private String firstName;

    private String middleName;

    private String lastName;

    private String maternalName;

    private String country;

    private String postalCode;

    /**
     * State, settlement and neighborhood each keep both an id and a name, sent as separate keys.
     */
    private String stateId;

    private String state;

    private String city;

    private String settlementId;

    private String settlement;

    private String neighborhoodId;

    private String neighborhood;

    private String otherNeighborhood;

    private String streetName;

    private String exteriorNumber;

    private String interiorNumber;

    private String building;

    private String adjacentStreet1;

    private String adjacentStreet2;

    private String particularPhoneNumber;

    private String businessPhoneNumber;

    private String mobilePhoneNumber;

    /**
     * A Boolean, so it may be null; getParams turns it into text only when it is set.
     */
    private Boolean isDefault;

    /**
     * source, enrolled and deviceId go through getParams, but toString does not print them and the
     * copy constructor does not copy them.
     */
    private String source;

    private String enrolled;

    private String deviceId;

    /**
     * Empties the inherited paramsMap when the object is created; getParams also clears it before
     * each fill.
     */
    public EditPaymentCardParams() {
        paramsMap.clear();
    }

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

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public String getCurrentNickname() {
        return currentNickname;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEnrolled() {
        return enrolled;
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

    public Boolean getIsDefault() {
        return isDefault;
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

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getNeighborhoodId() {
        return neighborhoodId;
    }

    public String getNewNickname() {
        return newNickname;
    }

    public String getOtherNeighborhood() {
        return otherNeighborhood;
    }

    /**
     * Clears and then fills the inherited paramsMap, and returns that same map, so repeated calls
     * on one object don't mix entries from different states of its fields.
     */
    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("source", source);
        appendParameter("enrolled", enrolled);
        appendParameter("deviceId", deviceId);
        // The keys currentNickName and newNickName use a capital N, unlike the field names.
        appendParameter("currentNickName", currentNickname);
        appendParameter("newNickName", newNickname);
        appendParameter("creditCardType", creditCardType);
        appendParameter("creditCardNumber", creditCardNumber);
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
        appendParameter("neighborhoodId", neighborhoodId);
        // As in the add request, the keys neighbourhood and otherNeighbourhood are spelled
        // differently from the fields.
        appendParameter("neighbourhood", neighborhood);
        appendParameter("otherNeighbourhood", otherNeighborhood);
        appendParameter("streetName", streetName);
        appendParameter("exteriorNumber", exteriorNumber);
        appendParameter("interiorNumber", interiorNumber);
        appendParameter("building", building);
        appendParameter("adjacentStreet1", adjacentStreet1);
        appendParameter("adjacentStreet2", adjacentStreet2);
        appendParameter("particularPhoneNumber", particularPhoneNumber);
        appendParameter("businessPhoneNumber", businessPhoneNumber);
        appendParameter("mobilePhoneNumber", mobilePhoneNumber);
        // The null check keeps toString from throwing when isDefault was never set. Boolean.TRUE
        // becomes "true", and null passes through as null.
        appendParameter("isDefault", isDefault == null ? null : isDefault.toString());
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

    public String getSource() {
        return source;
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

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }

    public void setCurrentNickname(String currentNickname) {
        this.currentNickname = currentNickname;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnrolled(String enrolled) {
        this.enrolled = enrolled;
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

    /**
     * The only setter for isDefault here; unlike the add request, there is no
     * setDefault/getDefault pair.
     */
    public void setIsDefault(Boolean aDefault) {
        isDefault = aDefault;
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

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setNeighborhoodId(String neighborhoodId) {
        this.neighborhoodId = neighborhoodId;
    }

    public void setNewNickname(String newNickname) {
        this.newNickname = newNickname;
    }

    public void setOtherNeighborhood(String otherNeighborhood) {
        this.otherNeighborhood = otherNeighborhood;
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

    public void setSource(String source) {
        this.source = source;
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

    /**
     * Prints the fields from currentNickname to isDefault in declaration order. String values are
     * wrapped in single quotes, so an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "EditPaymentCardParams{" +
                "currentNickname='" + currentNickname + '\'' +
                ", newNickName='" + newNickname + '\'' +
                ", creditCardType='" + creditCardType + '\'' +
                ", creditCardNumber='" + creditCardNumber + '\'' +
                ", firstName='" + firstName + '\'' +
                ", middleName='" + middleName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", maternalName='" + maternalName + '\'' +
                ", country='" + country + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", stateId='" + stateId + '\'' +
                ", state='" + state + '\'' +
                ", city='" + city + '\'' +
                ", settlementId='" + settlementId + '\'' +
                ", settlement='" + settlement + '\'' +
                ", neighborhoodId='" + neighborhoodId + '\'' +
                ", neighborhood='" + neighborhood + '\'' +
                ", otherNeighborhood='" + otherNeighborhood + '\'' +
                ", streetName='" + streetName + '\'' +
                ", exteriorNumber='" + exteriorNumber + '\'' +
                ", interiorNumber='" + interiorNumber + '\'' +
                ", building='" + building + '\'' +
                ", adjacentStreet1='" + adjacentStreet1 + '\'' +
                ", adjacentStreet2='" + adjacentStreet2 + '\'' +
                ", particularPhoneNumber='" + particularPhoneNumber + '\'' +
                ", businessPhoneNumber='" + businessPhoneNumber + '\'' +
                ", mobilePhoneNumber='" + mobilePhoneNumber + '\'' +
                ", isDefault=" + isDefault +
                '}';
    }

    /**
     * Copies the other request's fields, but sets currentNickname from its newNickname and leaves
     * newNickname, source, enrolled and deviceId null. Example: a request with currentNickname "A"
     * and newNickname "B" gives a copy whose currentNickname is "B" and whose newNickname is null,
     * so the copy's getParams passes "B" for currentNickName and null for newNickName. A null
     * argument throws a NullPointerException at the first getter call.
     */
    public EditPaymentCardParams(EditPaymentCardParams params) {
        this.currentNickname = params.getNewNickname();
        this.creditCardType = params.getCreditCardType();
        this.creditCardNumber = params.getCreditCardNumber();
        this.firstName = params.getFirstName();
        this.middleName = params.getMiddleName();
        this.lastName = params.getLastName();
        this.maternalName = params.getMaternalName();
        this.country = params.getCountry();
        this.postalCode = params.getPostalCode();
        this.stateId = params.getStateId();
        this.state = params.getState();
        this.city = params.getCity();
        this.settlementId = params.getSettlementId();
        this.settlement = params.getSettlement();
        this.neighborhoodId = params.getNeighborhoodId();
        this.neighborhood = params.getNeighborhood();
        this.otherNeighborhood = params.getOtherNeighborhood();
        this.streetName = params.getStreetName();
        this.exteriorNumber = params.getExteriorNumber();
        this.interiorNumber = params.getInteriorNumber();
        this.building = params.getBuilding();
        this.adjacentStreet1 = params.getAdjacentStreet1();
        this.adjacentStreet2 = params.getAdjacentStreet2();
        this.particularPhoneNumber = params.getParticularPhoneNumber();
        this.businessPhoneNumber = params.getBusinessPhoneNumber();
        this.mobilePhoneNumber = params.getMobilePhoneNumber();
        // Takes the same Boolean reference, so a null or set value carries over unchanged.
        this.isDefault = params.getIsDefault();
    }
}
