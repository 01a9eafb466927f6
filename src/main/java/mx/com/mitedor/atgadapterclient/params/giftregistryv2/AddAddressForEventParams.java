package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Request parameters for adding an address to an event. Key names follow this class's fields, not
 * those of the delivery-address params. For example, the mobile number is sent as "cellular"
 * rather than "cellPhoneNumber", and the particular number as "phoneNumber" rather than
 * "particularPhoneNumber".
 */
public class AddAddressForEventParams extends BaseParams {
    /**
     * The event ID.
     */
    private String eventId;

    /**
     * The nickname.
     */
    private String nickname;

    /**
     * The first address.
     */
    private String address1;

    /**
     * The second address.
     */
    private String address2;

    /**
     * The third address.
     */
    private String address3;

    /**
     * The profile ID.
     */
    private String profileId;

    /**
     * The celebrity name.
     */
    private String celebrityName;

    /**
     * The first name.
     */
    private String firstName;

    /**
     * The middle name.
     */
    private String middleName;

    /**
     * The last name.
     */
    private String lastName;

    /**
     * The maternal name.
     */
    private String maternalName;

    /**
     * The country.
     */
    private String country;

    /**
     * The state ID.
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
     * The postal code.
     */
    private String postalCode;

    /**
     * The delegation municipality ID.
     */
    private String delegationMunicipalityId;

    /**
     * The delegation municipality.
     */
    private String delegationMunicipality;

    /**
     * The neighborhood ID.
     */
    private String neighbourhoodId;

    /**
     * The neighborhood.
     */
    private String neighbourhood;

    /**
     * The other Colony
     */
    private String otherColony;

    /**
     * The exterior number.
     */
    private String exteriorNumber;

    /**
     * The interior number.
     */
    private String interiorNumber;

    /**
     * The particular phone code.
     */
    private String particularPhoneCode;

    /**
     * The particular phone number.
     */
    private String phoneNumber;

    /**
     * The business phone code.
     */
    private String businessPhoneCode;

    /**
     * The business phone number.
     */
    private String businessPhoneNumber;

    /**
     * The mobile phone number.
     */
    private String cellular;

    /**
     * The landmark.
     */
    private String landmark;

    /**
     * The building.
     */
    private String building;

    @Override
    public Map<String, String> getParams() {
        // Clearing first means no entry from an earlier call on this instance survives into this
        // one.
        paramsMap.clear();

        // The append order differs from the field declaration order, and no key is derived from
        // the field list. A new field is sent only once its own appendParameter call is added
        // here.
        appendParameter("eventId", eventId);
        appendParameter("profileId", profileId);
        appendParameter("nickname", nickname);
        appendParameter("celebrityName", celebrityName);
        appendParameter("firstName", firstName);
        appendParameter("lastName", lastName);
        appendParameter("country", country);
        appendParameter("city", city);
        appendParameter("stateId", stateId);
        appendParameter("state", state);
        appendParameter("delegationMunicipality", delegationMunicipality);
        appendParameter("delegationMunicipalityId", delegationMunicipalityId);
        appendParameter("postalCode", postalCode);
        appendParameter("neighbourhood", neighbourhood);
        appendParameter("neighbourhoodId", neighbourhoodId);
        appendParameter("address1", address1);
        appendParameter("exteriorNumber", exteriorNumber);
        // The particular number is split into particularPhoneCode and phoneNumber, and the
        // business number likewise into businessPhoneCode and businessPhoneNumber. cellular is
        // sent as a single value with no code field.
        appendParameter("particularPhoneCode", particularPhoneCode);
        appendParameter("phoneNumber", phoneNumber);
        appendParameter("middleName", middleName);
        appendParameter("maternalName", maternalName);
        appendParameter("building", building);
        appendParameter("address2", address2);
        appendParameter("address3", address3);
        appendParameter("interiorNumber", interiorNumber);
        appendParameter("businessPhoneCode", businessPhoneCode);
        appendParameter("businessPhoneNumber", businessPhoneNumber);
        appendParameter("cellular", cellular);
        // otherColony goes out alongside neighbourhood and neighbourhoodId. appendParameter is
        // called for all three on every call, whichever of them is set.
        appendParameter("otherColony", otherColony);
        appendParameter("landmark",landmark);

        // Returns the inherited map itself rather than the result of super.getParams(). The next
        // call clears and refills this same instance, so a caller keeping it sees it change.
        return paramsMap;
    }

    /**
     * Gets the event ID.
     * @return The event ID.
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * Gets the nickname.
     * @return The nickname.
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * Gets the first address.
     * @return The first address.
     */
    public String getAddress1() {
        return address1;
    }

    /**
     * Gets the second address.
     * @return The second address.
     */
    public String getAddress2() {
        return address2;
    }

    /**
     * Gets the third address.
     * @return The third address.
     */
    public String getAddress3() {
        return address3;
    }

    /**
     * Gets the profile ID.
     * @return The profile ID.
     */
    public String getProfileId() {
        return profileId;
    }

    /**
     * Gets the celebrity name.
     * @return The celebrity name.
     */
    public String getCelebrityName() {
        return celebrityName;
    }

    /**
     * Gets the first name.
     * @return The first name.
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Gets the middle name.
     * @return The middle name.
     */
    public String getMiddleName() {
        return middleName;
    }

    /**
     * Gets the last name.
     * @return The last name.
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Gets the maternal name.
     * @return The maternal name.
     */
    public String getMaternalName() {
        return maternalName;
    }

    /**
     * Gets the country.
     * @return The country.
     */
    public String getCountry() {
        return country;
    }

    /**
     * Gets the state ID.
     * @return The state ID.
     */
    public String getStateId() {
        return stateId;
    }

    /**
     * Gets the state.
     * @return The state.
     */
    public String getState() {
        return state;
    }

    /**
     * Gets the city.
     * @return The city.
     */
    public String getCity() {
        return city;
    }

    /**
     * Gets the postal code.
     * @return The postal code.
     */
    public String getPostalCode() { return postalCode; }

    /**
     * Gets the delegation municipality ID.
     * @return The delegation municipality ID.
     */
    public String getDelegationMunicipalityId() {
        return delegationMunicipalityId;
    }

    /**
     * Gets the delegation municipality.
     * @return The delegation municipality.
     */
    public String getDelegationMunicipality() {
        return delegationMunicipality;
    }

    /**
     * Gets the neighborhood ID.
     * @return The neighborhood ID.
     */
    public String getNeighbourhoodId() {
        return neighbourhoodId;
    }

    /**
     * Gets the neighborhood.
     * @return The neighborhood.
     */
    public String getNeighbourhood() {
        return neighbourhood;
    }

    /***
     * Gets the other colony.
     * @return The other colony.
     */
    public String getOtherColony() {
        return otherColony;
    }

    /**
     * Gets the exterior number.
     * @return The exterior number.
     */
    public String getExteriorNumber() {
        return exteriorNumber;
    }

    /**
     * Gets the interior number.
     * @return The interior number.
     */
    public String getInteriorNumber() {
        return interiorNumber;
    }

    /**
     * Gets the particular phone code.
     * @return The particular phone code.
     */
    public String getParticularPhoneCode() {
        return particularPhoneCode;
    }

    /**
     * Gets the particular phone number.
     * @return The particular phone number.
     */
    public String getPhoneNumber() {
        // The particular phone number is read through getPhoneNumber. Its name has no "particular"
        // prefix, unlike getParticularPhoneCode.
        return phoneNumber;
    }

    /**
     * Gets the business phone code.
     * @return The business phone code.
     */
    public String getBusinessPhoneCode() {
        return businessPhoneCode;
    }

    /**
     * Gets the business phone number.
     * @return The business phone number.
     */
    public String getBusinessPhoneNumber() {
        return businessPhoneNumber;
    }

    /**
     * Gets the mobile phone number.
     * @return The mobile phone number.
     */
    public String getCellular() {
        return cellular;
    }

    /**
     * Gets the landmark.
     * @return The landmark.
     */
    public String getLandmark() {
        return landmark;
    }

    /**
     * Gets the building.
     * @return The building.
     */
    public String getBuilding() {
        return building;
    }

    /**
     * @param address1 the address1 to set
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    /**
     * @param address2 the address2 to set
     */
    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    /**
     * @param address3 the address3 to set
     */
    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    /**
     * @param building the building to set
     */
    public void setBuilding(String building) {
        this.building = building;
    }

    /**
     * @param businessPhoneCode the businessPhoneCode to set
     */
    public void setBusinessPhoneCode(String businessPhoneCode) {
        this.businessPhoneCode = businessPhoneCode;
    }

    /**
     * @param businessPhoneNumber the businessPhoneNumber to set
     */
    public void setBusinessPhoneNumber(String businessPhoneNumber) {
        this.businessPhoneNumber = businessPhoneNumber;
    }

    /**
     * @param celebrityName the celebrityName to set
     */
    public void setCelebrityName(String celebrityName) {
        this.celebrityName = celebrityName;
    }

    /**
     * @param cellular the cellular to set
     */
    public void setCellular(String cellular) {
        this.cellular = cellular;
    }

    /**
     * @param city the city to set
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @param country the country to set
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * @param delegationMunicipality the delegationMunicipality to set
     */
    public void setDelegationMunicipality(String delegationMunicipality) {
        this.delegationMunicipality = delegationMunicipality;
    }

    /**
     * @param delegationMunicipalityId the delegationMunicipalityId to set
     */
    public void setDelegationMunicipalityId(String delegationMunicipalityId) {
        this.delegationMunicipalityId = delegationMunicipalityId;
    }

    /**
     * @param eventId the eventId to set
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * @param exteriorNumber the exteriorNumber to set
     */
    public void setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
    }

    /**
     * @param firstName the firstName to set
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @param interiorNumber the interiorNumber to set
     */
    public void setInteriorNumber(String interiorNumber) {
        this.interiorNumber = interiorNumber;
    }

    /**
     * @param landmark the landmark to set
     */
    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    /**
     * @param lastName the lastName to set
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @param maternalName the maternalName to set
     */
    public void setMaternalName(String maternalName) {
        this.maternalName = maternalName;
    }

    /**
     * @param middleName the middleName to set
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     * @param neighbourhood the neighbourhood to set
     */
    public void setNeighbourhood(String neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    /**
     * @param neighbourhoodId the neighbourhoodId to set
     */
    public void setNeighbourhoodId(String neighbourhoodId) {
        this.neighbourhoodId = neighbourhoodId;
    }

    /**
     * @param nickname the nickname to set
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Sets the other colony.
     * @param otherColony The other colony.
     */
    public void setOtherColony(String otherColony) {
        this.otherColony = otherColony;
    }

    /**
     * @param particularPhoneCode the particularPhoneCode to set
     */
    public void setParticularPhoneCode(String particularPhoneCode) {
        this.particularPhoneCode = particularPhoneCode;
    }

    /**
     * @param phoneNumber the phoneNumber to set
     */
    public void setPhoneNumber(String phoneNumber) {
        // Sets the value sent under the "phoneNumber" key, which is the particular number paired
        // with particularPhoneCode.
        this.phoneNumber = phoneNumber;
    }

    /**
     * @param postalCode the postalCode to set
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * @param profileId the profileId to set
     */
    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    /**
     * @param state the state to set
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @param stateId the stateId to set
     */
    public void setStateId(String stateId) {
        this.stateId = stateId;
    }
}
