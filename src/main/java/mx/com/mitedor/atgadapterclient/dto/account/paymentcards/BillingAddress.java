package mx.com.mitedor.atgadapterclient.dto.account.paymentcards;

import java.io.Serializable;

/**
 * This class contains the data of the address for the billing of an order
 */
public class BillingAddress implements Serializable {

    /**
     * Adjacent Street 1
     */
    private String adjacentStreet1;
    /**
     * Adjacent Street 2
     */
    private String adjacentStreet2;
    /**
     * Building
     */
    private String building;
    /**
     * Business Phone Number
     */
    private String businessPhoneNumber;
    /**
     * City
     */
    private String city;
    /**
     * Country
     */
    private String country;
    /**
     * Exterior Number
     */
    private String exteriorNumber;
    /**
     * First Name
     */
    private String firstName;
    /**
     * Interior Number
     */
    private String interiorNumber;
    /**
     * Last Name
     */
    private String lastName;
    /**
     * Maternal Name
     */
    private String maternalName;
    /**
     * Middle Name
     */
    private String middleName;
    /**
     * Mobile Phone Number
     */
    private String mobilePhoneNumber;
    /**
     * Neighborhood
     */
    private String neighborhood;
    /**
     * Neighborhood ID
     */
    private String neighborhoodId;
    /**
     * Nick Name
     */
    private String nickName;
    /**
     * Phone Number
     */
    private String phoneNumber;
    /**
     * Postal Code
     */
    private String postalCode;
    /**
     * Repository ID
     */
    private String repositoryId;
    /**
     * Settlement
     */
    private String settlement;
    /**
     * Settlement ID
     */
    private String settlementId;
    /**
     * State
     */
    private String state;
    /**
     * State ID
     */
    private String stateId;

    /**
     * Street
     */
    private String street;
    /**
     * Complete Address
     */
    private String totalAddress;

    /**
     * Constructor
     */
    public BillingAddress() {/* Empty */ }

    /**
     * This method retrieves the Adjacent Street
     *
     * @return retriews the Adjacent Street 1
     */
    public String getAdjacentStreet1() {
        // adjacentStreet1 and adjacentStreet2 are separate fields; neither is derived from the
        // other or from street.
        return this.adjacentStreet1;
    }

    /**
     * This method retrieves the Adjacent Street 2
     *
     * @return retrieves the Adjacent Street 2
     */
    public String getAdjacentStreet2() {
        return this.adjacentStreet2;
    }

    /**
     * This method retrieves the Building
     *
     * @return retrieves the String value of the Buiding
     */
    public String getBuilding() {
        return this.building;
    }

    /**
     * This method retrieves the value of the Business Phone Number
     *
     * @return retieves the value of the bussines phone number
     */
    public String getBusinessPhoneNumber() {
        // businessPhoneNumber, mobilePhoneNumber and phoneNumber are kept independently; none
        // falls back to another when null.
        return this.businessPhoneNumber;
    }

    /**
     * This method retrieves the value of the City
     *
     * @return retrieves teh value of the City
     */
    public String getCity() {
        return this.city;
    }

    /**
     * This method retrieves the Country
     *
     * @return the value of the Country
     */
    public String getCountry() {
        return this.country;
    }

    /**
     * This method retrieves the value of the Exterior number
     *
     * @return retrieves the exterior number
     */
    public String getExteriorNumber() {
        // Held as a String, so values with letters or leading zeros survive unchanged.
        return this.exteriorNumber;
    }

    /**
     * This method retrieves the value of the First Name
     *
     * @return retirves the FistName
     */
    public String getFirstName() {
        return this.firstName;
    }

    /**
     * This method retrieves the value of the InteriorNumber
     *
     * @return retrieves the value of the Interior Number
     */
    public String getInteriorNumber() {
        // Null until set; nothing in this class requires a value.
        return this.interiorNumber;
    }

    /**
     * This method retrieves the Last Name
     *
     * @return retrievs the Last Name
     */
    public String getLastName() {
        return this.lastName;
    }

    /**
     * This method retrieves the Maternal Name
     *
     * @return retrieves the Maternal Name
     */
    public String getMaternalName() {
        return this.maternalName;
    }

    /**
     * This method retrieves the value of the MiddleName
     *
     * @return retrieves the MiddleName
     */
    public String getMiddleName() {
        return this.middleName;
    }

    /**
     * This method retrieves the Mobiole Phone
     *
     * @return retrieves the Mobile Phone Number
     */
    public String getMobilePhoneNumber() {
        // Null until set; toString prints it last.
        return this.mobilePhoneNumber;
    }

    /**
     * This method return the Neighboorhood
     *
     * @return Neighbor
     */
    public String getNeighborhood() {
        // neighborhood and neighborhoodId are stored apart; setting one never updates or checks
        // the other.
        return this.neighborhood;
    }

    /**
     * This method return the neighborhood Id
     *
     * @return retrieves the Neighborhood ID
     */
    public String getNeighborhoodId() {
        return this.neighborhoodId;
    }

    /**
     * This method retrieves the Nick Name
     *
     * @return retrieves the nickname
     */
    public String getNickName() {
        return this.nickName;
    }

    /**
     * This method retrieve the value of the Phone Number
     *
     * @return retrieves the telephone
     */
    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * This method retrieves the POstal Code
     *
     * @return retireves the postal code
     */
    public String getPostalCode() {
        // A String rather than a number, so a leading zero is kept.
        return this.postalCode;
    }

    /**
     * This method reitrves the value of the Repository ID
     *
     * @return retrieves the value of the repository ID
     */
    public String getRepositoryId() {
        // Null until set; no identifier is generated here.
        return this.repositoryId;
    }

    /**
     * This method retrieves the Settlement
     *
     * @return Settlement Value
     */
    public String getSettlement() {
        // settlement and settlementId are independent, like state and stateId; nothing enforces
        // that a name matches its id.
        return this.settlement;
    }

    /**
     * This method retrieves the SettlementId
     *
     * @return resturn the value of the Settlement ID
     */
    public String getSettlementId() {
        return this.settlementId;
    }

    /**
     * This method retrieves the State
     *
     * @return Esatdo
     */
    public String getState() {
        // state and stateId are separate fields, so a state name can disagree with its id.
        return this.state;
    }

    /**
     * This method retrieves the State ID
     *
     * @return retrieves the State ID
     */
    public String getStateId() {
        return this.stateId;
    }

    /**
     * This method retrieves the value of the Street
     *
     * @return Street String value
     */
    public String getStreet() {
        return this.street;
    }

    /**
     * This method retrieves the Complete Address
     *
     * @return retrieves the value of the total Address
     */
    public String getTotalAddress() {
        // totalAddress is not built from the other fields. It holds only what setTotalAddress
        // stored, and toString leaves it out.
        return this.totalAddress;
    }

    /**
     * This method set the value of the Adjacent Street 1
     *
     * @param adjacentStreet1 String value of the adjacentStreet1
     */
    public void setAdjacentStreet1(String adjacentStreet1) {
        // All setters assign as given, with no trimming, length or null check.
        this.adjacentStreet1 = adjacentStreet1;
    }

    /**
     * This method set the value of the Adjacent Street 2
     *
     * @param adjacentStreet2 String value of the adjacentStreet2
     */
    public void setAdjacentStreet2(String adjacentStreet2) {
        this.adjacentStreet2 = adjacentStreet2;
    }

    /**
     * This method set the value of the Buidling
     *
     * @param building String value of the building
     */
    public void setBuilding(String building) {
        this.building = building;
    }

    /**
     * This method sets the value of the BusinessPhoneNUmber
     *
     * @param businessPhoneNumber String value of the businessPhoneNumber
     */
    public void setBusinessPhoneNumber(String businessPhoneNumber) {
        this.businessPhoneNumber = businessPhoneNumber;
    }

    /**
     * This method sets the value of the City
     *
     * @param city String value of the city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * This method set the value of the Country
     *
     * @param country String value of the update Country
     */
    public void setCountry(String country) {
        // Country is free text; no code list is checked here.
        this.country = country;
    }

    /**
     * This method sets the value of the ExteriorNumber
     *
     * @param exteriorNumber String value of the exteriorNumber Number
     */
    public void setExteriorNumber(String exteriorNumber) {
        // Accepts any text, so values like 12-B are kept as given.
        this.exteriorNumber = exteriorNumber;
    }

    /**
     * This method sets the value of the FirstName
     *
     * @param firstName String value of the firstName
     */
    public void setFirstName(String firstName) {
        // Names are stored as separate parts; no full name is assembled in this class.
        this.firstName = firstName;
    }

    /**
     * This method set the value of the Interior Number
     *
     * @param interiorNumber String value of the interiorNumber
     */
    public void setInteriorNumber(String interiorNumber) {
        this.interiorNumber = interiorNumber;
    }

    /**
     * This method set the value of the Last Name
     *
     * @param lastName String value of the lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * This method set the value of the Maternal Name
     *
     * @param maternalName String value of the maternalName
     */
    public void setMaternalName(String maternalName) {
        this.maternalName = maternalName;
    }

    /**
     * This method set the Middle Name
     *
     * @param middleName String value of the middleName
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     * This method set the value of the Mobile Phone Number
     *
     * @param mobilePhoneNumber String value of the mobilePhoneNumber
     */
    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        // Mobile and landline numbers are stored separately; none is copied into another.
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    /**
     * This method set the value of the Neighborhood
     *
     * @param neighborhood String value of the neighborhood
     */
    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    /**
     * This method set the Neighborhood ID
     *
     * @param neighborhoodId String value of the neighborhoodID
     */
    public void setNeighborhoodId(String neighborhoodId) {
        // Setting the id leaves neighborhood unchanged.
        this.neighborhoodId = neighborhoodId;
    }

    /**
     * This method set the nickname
     *
     * @param nickName String nickName
     */
    public void setNickName(String nickName) {
        // The nickname is stored as given; uniqueness across addresses is not checked here.
        this.nickName = nickName;
    }

    /**
     * This method set the Value of the Phone Number
     *
     * @param phoneNumber String value of the phoneNumber
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * This method modifies the Postal Code
     *
     * @param postalCode String value of the postalCode
     */
    public void setPostalCode(String postalCode) {
        // Leading zeros survive because the value is never converted to a number.
        this.postalCode = postalCode;
    }

    /**
     * This method set the value of the Repository Id
     *
     * @param repositoryId String value of the repositoryId
     */
    public void setRepositoryId(String repositoryId) {
        // Replacing the id does not alter any other field.
        this.repositoryId = repositoryId;
    }

    /**
     * This method updates the value of the Settlement
     *
     * @param settlement String value of the settlement
     */
    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    /**
     * This method modify the Settlement ID
     *
     * @param settlementId String Value of the SettlementId
     */
    public void setSettlementId(String settlementId) {
        // Setting the id leaves settlement unchanged.
        this.settlementId = settlementId;
    }

    /**
     * This method modifies the Value of the State
     *
     * @param state String value of the State
     */
    public void setState(String state) {
        // Setting the state name leaves stateId untouched, so update both together when they must
        // agree.
        this.state = state;
    }

    /**
     * This method set the Value od the State Id
     *
     * @param stateId String value of the State Id
     */
    public void setStateId(String stateId) {
        // Setting stateId leaves the state name untouched.
        this.stateId = stateId;
    }

    /**
     * This method modifies the Street
     *
     * @param street String value of the Street
     */
    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * This method sets the Value of the Total Address
     *
     * @param totalAddress String value of the Total Address
     */
    public void setTotalAddress(String totalAddress) {
        // Independent of street, city and the other parts; changing those does not refresh this
        // value.
        this.totalAddress = totalAddress;
    }

    /**
     * Lists every field except totalAddress, in a fixed order; a new field appears here only if it
     * is added by hand.
     */
    @Override
    public String toString() {
        // Null fields print as the text null inside quotes, so a null firstName gives
        // firstName='null', which looks the same as a stored string "null".
        return "BillingAddress{" +
                "nickName='" + this.nickName + '\'' +
                ", repositoryId='" + this.repositoryId + '\'' +
                ", firstName='" + this.firstName + '\'' +
                ", middleName='" + this.middleName + '\'' +
                ", lastName='" + this.lastName + '\'' +
                ", maternalName='" + this.maternalName + '\'' +
                ", country='" + this.country + '\'' +
                ", postalCode='" + this.postalCode + '\'' +
                ", stateId='" + this.stateId + '\'' +
                ", state='" + this.state + '\'' +
                ", settlementId='" + this.settlementId + '\'' +
                ", settlement='" + this.settlement + '\'' +
                ", neighborhoodId='" + this.neighborhoodId + '\'' +
                ", neighborhood='" + this.neighborhood + '\'' +
                ", city='" + this.city + '\'' +
                ", street='" + this.street + '\'' +
                ", exteriorNumber='" + this.exteriorNumber + '\'' +
                ", interiorNumber='" + this.interiorNumber + '\'' +
                ", building='" + this.building + '\'' +
                ", adjacentStreet1='" + this.adjacentStreet1 + '\'' +
                ", adjacentStreet2='" + this.adjacentStreet2 + '\'' +
                ", phoneNumber='" + this.phoneNumber + '\'' +
                ", businessPhoneNumber='" + this.businessPhoneNumber + '\'' +
                ", mobilePhoneNumber='" + this.mobilePhoneNumber + '\'' +
                '}';
    }
}
