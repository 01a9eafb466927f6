/*
 * Collects the fields of a delivery-address edit and turns them into a flat map of string
 * parameters for a REST call. Callers fill the fields through the setters, or copy them from an
 * AddDeliveryAddressParams through the second constructor, and then call getParams. getParams
 * empties the inherited paramsMap and appends one entry per field through appendParameter. The map
 * it returns is that inherited field itself, so each later getParams call clears and refills the
 * same map a caller may still hold. The Boolean default flag is the only field turned into text
 * before it is appended.
 */
package mx.com.mitedor.atgadapterclient.params.deliveryaddress;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Each of the 27 fields is appended exactly once in getParams under its own key, and all of them
 * are plain strings except the default flag.
 */
public class EditDeliveryAddressParams extends BaseParams {

    /**
     * The address ID that need to be edit
     */
    private String addressId;

    /**
     * New address nick name of the user either home/work/office/mom house/dad
     * house/beach house/others.
     */
    private String newNickname;

    /**
     * Current address nick name of the user either home/work/office/mom
     * house/dad house/beach house/others.
     */
    private String currentNickname;

    /**
     * The user’s first name.
     */
    private String firstName;

    /**
     * The middle name.
     */
    private String middleName;

    /**
     * The user’s last name.
     */
    private String lastName;

    /**
     * The maternal name.
     */
    private String maternalName;

    /**
     * Country for the respective address.
     */
    private String country;

    /**
     * Postal code of the respective address.
     */
    private String postalCode;

    /**
     * The State ID.
     */
    private String stateId;

    /**
     * The state.
     */
    private String state;

    /**
     * The city.
     */
    private String city;

    /**
     * The settlement ID.
     */
    private String settlementId;

    /**
     * The settlement.
     */
    private String settlement;

    /**
     * The neighborhood ID.
     */
    private String neighbourhoodId;

    /**
     * The neighborhood.
     */
    private String neighbourhood;

    /**
     * The neighbourhood entered by hand when it is not in the list.
     */
    private String otherNeighbourhood;

    /**
     * Street name for the respective address.
     */
    private String streetName;

    /**
     * Exterior number for the respective address.
     */
    private String exteriorNumber;

    /**
     * Interior number for the respective address.
     */
    private String interiorNumber;

    /**
     * Building Name for the respective address.
     */
    private String building;

    /**
     * Adjacent Street one for the respective address.
     */
    private String adjacentStreet1;

    /**
     * Adjacent Street two for the respective address.
     */
    private String adjacentStreet2;

    /**
     * Particular phone number the user.
     */
    private String particularPhoneNumber;

    /**
     * Business phone number the user.
     */
    private String businessPhoneNumber;

    /**
     * Mobile phone number the user.
     */
    private String cellPhoneNumber;

    /**
     * If true sets the address as a default.
     */
    private Boolean isDefault;

    /**
     * Initializes a new instance of the
     * {@link mx.com.mitedor.atgadapterclient.params.deliveryaddress.EditDeliveryAddressParams}
     * class.
     */
    public EditDeliveryAddressParams() {
        // Empties the map inherited from BaseParams so a new instance starts with no parameters;
        // any entries present when the superclass constructor finishes are dropped.
        paramsMap.clear();
    }

    public String
    getAddressId() {
        return addressId;
    }

    public String
    getAdjacentStreet1() {
        return adjacentStreet1;
    }

    public String
    getAdjacentStreet2() {
        return adjacentStreet2;
    }

    public String
    getBuilding() {
        return building;
    }

    public String
    getBusinessPhoneNumber() {
        return businessPhoneNumber;
    }

    public String
    getCellPhoneNumber() {
        return cellPhoneNumber;
    }

    public String
    getCity() {
        return city;
    }

    public String
    getCountry() {
        return country;
    }

    public String
    getCurrentNickname() {
        return currentNickname;
    }

    /**
     * Returns the flag as a Boolean object, so null means it was never set; getParams then hands
     * null to appendParameter for the "isDefault" key.
     */
    public Boolean
    getDefault() {
        return isDefault;
    }

    public String
    getExteriorNumber() {
        return exteriorNumber;
    }

    public String
    getFirstName() {
        return firstName;
    }

    public String
    getInteriorNumber() {
        return interiorNumber;
    }

    public String
    getLastName() {
        return lastName;
    }

    public String
    getMaternalName() {
        return maternalName;
    }

    public String
    getMiddleName() {
        return middleName;
    }

    public String
    getNeighbourhood() {
        return neighbourhood;
    }

    public String
    getNeighbourhoodId() {
        return neighbourhoodId;
    }

    public String
    getNewNickname() {
        return newNickname;
    }

    public String
    getOtherNeighbourhood() {
        return otherNeighbourhood;
    }

    /**
     * Builds the map that contains the parameters to be used in the REST
     * service.
     * @return The list of parameters used in the REST service.
     */
    @Override
    public Map<String, String>
    getParams() {
        // Clearing first means the map holds only what this call appends from the current field
        // values, not entries left from an earlier call on the same instance.
        paramsMap.clear();

        // Each key is the parameter name the REST service receives; the key text, not the field
        // name, is what must stay the same if a field is renamed.
        appendParameter("addressId", addressId);
        // These two keys spell "NickName" with a capital N, while the fields and their accessors
        // use "Nickname"; the key spelling is what gets sent.
        appendParameter("currentNickName", currentNickname);
        appendParameter("newNickName", newNickname);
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
        appendParameter(
            "particularPhoneNumber",
            particularPhoneNumber);
        appendParameter("businessPhoneNumber", businessPhoneNumber);
        appendParameter("cellPhoneNumber", cellPhoneNumber);
        // The null check keeps a never-set flag from throwing NullPointerException and passes null
        // on instead; otherwise Boolean.toString gives "true" or "false", so
        // setDefault(Boolean.TRUE) ends up as the string "true" under "isDefault".
        appendParameter(
            "isDefault",
            isDefault == null ? null : isDefault.toString());

        // Returns the inherited paramsMap itself rather than a copy, so the next getParams call on
        // this instance clears and rewrites the map this caller received.
        return paramsMap;
    }

    public String
    getParticularPhoneNumber() {
        return particularPhoneNumber;
    }

    public String
    getPostalCode() {
        return postalCode;
    }

    public String
    getSettlement() {
        return settlement;
    }

    public String
    getSettlementId() {
        return settlementId;
    }

    public String
    getState() {
        return state;
    }

    public String
    getStateId() {
        return stateId;
    }

    public String
    getStreetName() {
        return streetName;
    }

    public void
    setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void
    setAdjacentStreet1(String adjacentStreet1) {
        this.adjacentStreet1 = adjacentStreet1;
    }

    public void
    setAdjacentStreet2(String adjacentStreet2) {
        this.adjacentStreet2 = adjacentStreet2;
    }

    public void
    setBuilding(String building) {
        this.building = building;
    }

    public void
    setBusinessPhoneNumber(String businessPhoneNumber) {
        this.businessPhoneNumber = businessPhoneNumber;
    }

    public void
    setCellPhoneNumber(String cellPhoneNumber) {
        this.cellPhoneNumber = cellPhoneNumber;
    }

    public void
    setCity(String city) {
        this.city = city;
    }

    public void
    setCountry(String country) {
        this.country = country;
    }

    public void
    setCurrentNickname(String currentNickname) {
        this.currentNickname = currentNickname;
    }

    /**
     * Stores the nullable flag that getDefault reads and getParams sends under "isDefault";
     * passing null leaves the flag unset.
     */
    public void
    setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void
    setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
    }

    public void
    setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void
    setInteriorNumber(String interiorNumber) {
        this.interiorNumber = interiorNumber;
    }

    public void
    setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void
    setMaternalName(String maternalName) {
        this.maternalName = maternalName;
    }

    public void
    setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void
    setNeighbourhood(String neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public void
    setNeighbourhoodId(String neighbourhoodId) {
        this.neighbourhoodId = neighbourhoodId;
    }

    /**
     * Sent as "newNickName" next to "currentNickName"; the copy constructor never fills it, so it
     * has to be set here when the edit is built from an AddDeliveryAddressParams.
     */
    public void
    setNewNickname(String newNickname) {
        this.newNickname = newNickname;
    }

    public void
    setOtherNeighbourhood(String otherNeighbourhood) {
        this.otherNeighbourhood = otherNeighbourhood;
    }

    public void
    setParticularPhoneNumber(String particularPhoneNumber) {
        this.particularPhoneNumber = particularPhoneNumber;
    }

    public void
    setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void
    setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public void
    setSettlementId(String settlementId) {
        this.settlementId = settlementId;
    }

    public void
    setState(String state) {
        this.state = state;
    }

    public void
    setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void
    setStreetName(String streetName) {
        this.streetName = streetName;
    }

    /**
     * Initializes a new instance of the
     * {@link mx.com.mitedor.atgadapterclient.params.deliveryaddress.EditDeliveryAddressParams}
     * class
     * from an instance of the
     * {@link mx.com.mitedor.atgadapterclient.params.deliveryaddress.AddDeliveryAddressParams}
     * class.
     * @param params The parameters to copy the address data from.
     */
    public EditDeliveryAddressParams(AddDeliveryAddressParams params) {
        // Same clearing as the no-argument constructor, so the copy starts with an empty map.
        paramsMap.clear();

        // The source's single nickname becomes currentNickname. addressId and newNickname are not
        // copied and stay null until setAddressId and setNewNickname are called.
        this.currentNickname = params.getNickname();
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
        this.neighbourhoodId = params.getNeighbourhoodId();
        this.neighbourhood = params.getNeighbourhood();
        this.otherNeighbourhood = params.getOtherNeighbourhood();
        this.streetName = params.getStreetName();
        this.exteriorNumber = params.getExteriorNumber();
        this.interiorNumber = params.getInteriorNumber();
        this.building = params.getBuilding();
        this.adjacentStreet1 = params.getAdjacentStreet1();
        this.adjacentStreet2 = params.getAdjacentStreet2();
        this.particularPhoneNumber = params.getParticularPhoneNumber();
        this.businessPhoneNumber = params.getBusinessPhoneNumber();
        this.cellPhoneNumber = params.getCellPhoneNumber();
        // The Boolean is copied as the same object reference, including null, so a default flag
        // that was not set on the source stays null here and getParams passes null for
        // "isDefault".
        this.isDefault = params.getDefault();
    }
}
