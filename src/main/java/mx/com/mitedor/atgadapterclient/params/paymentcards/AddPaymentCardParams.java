/*
 * Gathers what is needed to register a payment card: card data, cardholder names, a postal address
 * split into ids and names, three phone numbers, expiry and cvv, and enrollment, source and device
 * values. Callers fill it through setters and then read it in one of two shapes. getParams
 * flattens every field into the inherited string map. toAddCardToDebit builds a CardDebitParams
 * with a nested CardAddress. Both read the fields at call time, and neither one changes them.
 */
package mx.com.mitedor.atgadapterclient.params.paymentcards;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;
import mx.com.mitedor.atgadapterclient.params.credit.CardAddress;
import mx.com.mitedor.atgadapterclient.params.credit.CardDebitParams;

public class AddPaymentCardParams extends BaseParams {

    private String nickname;

    private String creditCardType;

    private String creditCardNumber;

    private String firstName;

    private String middleName;

    private String lastName;

    /**
     * Second surname; toAddCardToDebit moves it into lastNameMother, while lastName becomes
     * lastNameFather.
     */
    private String maternalName;

    private String country;

    private String postalCode;

    /**
     * State, settlement and neighborhood each keep both an id and a name, and getParams sends each
     * of the two as its own key.
     */
    private String stateId;

    private String state;

    private String city;

    private String settlementId;

    private String settlement;

    private String neighborhoodId;

    private String neighborhood;

    /**
     * Sent under otherNeighbourhood by getParams but not carried into the CardAddress that
     * toAddCardToDebit builds.
     */
    private String otherNeighborhood;

    private String streetName;

    private String exteriorNumber;

    private String interiorNumber;

    private String building;

    /**
     * The two adjacent streets reach only getParams; toAddCardToDebit drops them.
     */
    private String adjacentStreet1;

    private String adjacentStreet2;

    /**
     * Becomes phoneNumber on the CardAddress; the business and mobile numbers become
     * businessphoneNumber and cellphoneNumber.
     */
    private String particularPhoneNumber;

    private String businessPhoneNumber;

    private String mobilePhoneNumber;

    /**
     * cvv, month, year, fullName, enrolled, source and deviceId are sent only through getParams
     * and are not copied by toAddCardToDebit.
     */
    private String cvv;

    private String month;

    private String year;

    private String fullName;

    private String enrolled;

    private String source;

    private String deviceId;

    /**
     * A Boolean, so it may be null. Two accessor pairs, getDefault/setDefault and
     * getIsDefault/setIsDefault, read and write this one field, so a value written with either
     * setter is seen by both getters.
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

    public String getCvv() {
        return cvv;
    }

    /**
     * Returns the same field as getIsDefault.
     */
    public Boolean getDefault() {
        return isDefault;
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

    public String getFullName() {
        return fullName;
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

    public String getMonth() {
        return month;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getNeighborhoodId() {
        return neighborhoodId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOtherNeighborhood() {
        return otherNeighborhood;
    }

    /**
     * Clears the inherited paramsMap first so a second call doesn't keep keys from the first. It
     * then appends one entry per field and returns that same map object, so a caller holding an
     * earlier result sees it refilled.
     */
    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        // The nickname field goes out under newNickName, the same key the edit request uses for a
        // card's new name.
        appendParameter("newNickName", nickname);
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
        // The keys neighbourhood and otherNeighbourhood are spelled differently from the fields;
        // changing either spelling changes the map keys that readers must use.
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
        // isDefault is the only field converted to String. The null check keeps toString from
        // throwing a NullPointerException when the flag was never set, and passes null on instead.
        // Example: Boolean.TRUE becomes "true", and null stays null.
        appendParameter("isDefault", isDefault == null ? null : isDefault.toString());
        appendParameter("cvv", cvv);
        appendParameter("month", month);
        appendParameter("year", year);
        appendParameter("fullName", fullName);
        appendParameter("enrolled", enrolled);
        appendParameter("source", source);
        appendParameter("deviceId", deviceId);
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

    public String getYear() {
        return year;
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

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    /**
     * Writes the same field as setIsDefault.
     */
    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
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

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setInteriorNumber(String interiorNumber) {
        this.interiorNumber = interiorNumber;
    }

    /**
     * Writes the same field as setDefault.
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

    public void setMonth(String month) {
        this.month = month;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setNeighborhoodId(String neighborhoodId) {
        this.neighborhoodId = neighborhoodId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Builds a new CardDebitParams from the current fields without touching this object. Only the
     * card number, the default flag and the nickname go on the outer object; the names, address
     * and phone data go on a new CardAddress.
     */
    public CardDebitParams toAddCardToDebit() {
        CardDebitParams cardDebitParams = new CardDebitParams();
        cardDebitParams.setCardNumber(creditCardNumber);
        cardDebitParams.setDefault(isDefault);
        cardDebitParams.setNickname(this.nickname);

        // Names change on the way: lastName becomes lastNameFather, maternalName becomes
        // lastNameMother, postalCode becomes zipCode, settlement becomes municipality,
        // neighborhood becomes suburb and streetName becomes address1, with each id following its
        // name.
        CardAddress cardAddress = new CardAddress();
        cardAddress.setName(firstName);
        cardAddress.setMiddleName(middleName);
        cardAddress.setStateId(stateId);
        cardAddress.setLastNameFather(lastName);
        cardAddress.setLastNameMother(maternalName);
        cardAddress.setCountry(country);
        cardAddress.setZipCode(postalCode);
        cardAddress.setState(state);
        cardAddress.setCity(city);
        cardAddress.setMunicipality(settlement);
        cardAddress.setMunicipalityId(settlementId);
        cardAddress.setSuburb(neighborhood);
        cardAddress.setSuburbId(neighborhoodId);
        cardAddress.setAddress1(streetName);
        cardAddress.setExteriorNumber(exteriorNumber);
        cardAddress.setInteriorNumber(interiorNumber);
        cardAddress.setBuilding(building);
        cardAddress.setPhoneNumber(particularPhoneNumber);
        cardAddress.setBusinessphoneNumber(businessPhoneNumber);
        cardAddress.setCellphoneNumber(mobilePhoneNumber);
        // The card type is placed on the address object, not on CardDebitParams.
        cardAddress.setType(creditCardType);

        // The address is attached only after all its setters have run, and that same CardAddress
        // instance is what the returned object holds.
        cardDebitParams.setAddress(cardAddress);
        return cardDebitParams;
    }

}
