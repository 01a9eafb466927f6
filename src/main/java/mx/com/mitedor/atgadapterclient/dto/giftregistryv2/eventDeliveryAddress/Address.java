/*
 * Holds one event delivery address as Gson reads it: name, phone, street, locality and state
 * parts, all as Strings, plus a list of CelebMap entries. Addresses arrive inside
 * DeliveryAddressInfo, and each may carry several CelebMap entries naming owners and whether they
 * are associated. The class is Serializable, and its CelebMap elements are Serializable too, so
 * Java serialization of an Address reaches into that list. No field carries @Expose, so a Gson
 * built with excludeFieldsWithoutExposeAnnotation would skip every one of them.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.eventDeliveryAddress;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Address implements Serializable {

    /**
     * The street comes in three parts, address1 to address3, each kept as given with no joining or
     * trimming.
     */
    @SerializedName("address1")
    private String address1;
    @SerializedName("address2")
    private String address2;
    @SerializedName("address3")
    private String address3;
    @SerializedName("addressId")
    private String addressId;
    @SerializedName("building")
    private String building;
    /**
     * The phone data is split across several strings: businessPhoneCode, cellular and, further
     * down, particularPhoneCode with phoneNumber. Nothing in this class picks which one to use.
     */
    @SerializedName("businessPhoneCode")
    private String businessPhoneCode;
    @SerializedName("cellular")
    private String cellular;
    @SerializedName("city")
    private String city;
    /**
     * colony and otherColony are separate keys, so either can be filled or null independently of
     * the other.
     */
    @SerializedName("colony")
    private String colony;
    @SerializedName("country")
    private String country;
    /**
     * The municipality and the state each arrive as a pair of separate strings, a display value
     * and an id.
     */
    @SerializedName("delegationMunicipality")
    private String delegationMunicipality;
    @SerializedName("delegationMunicipalityId")
    private String delegationMunicipalityId;
    @SerializedName("exteriorNumber")
    private String exteriorNumber;
    /**
     * First, middle and last name plus nickName are separate strings, and each is null when its
     * key is absent.
     */
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("interiorNumber")
    private String interiorNumber;
    @SerializedName("landMark")
    private String landMark;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("middleName")
    private String middleName;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("otherColony")
    private String otherColony;
    @SerializedName("particularPhoneCode")
    private String particularPhoneCode;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    /**
     * A String keeps leading zeros, so a postal code such as "01000" keeps all five digits.
     */
    @SerializedName("postalCode")
    private String postalCode;
    @SerializedName("state")
    private String state;
    @SerializedName("stateId")
    private String stateId;
    /**
     * The initialiser is null, the same as Java's default, so the list is null rather than empty
     * when "celebMap" is missing from the JSON.
     */
    @SerializedName("celebMap")
    private List<CelebMap> celebMap = null;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    /**
     * The id is a String, so compare it with equals, because == tests references.
     */
    public String getAddressId() {
        return addressId;
    }

    public String getBuilding() {
        return building;
    }

    public String getBusinessPhoneCode() {
        return businessPhoneCode;
    }

    /**
     * Returns the held list itself, not a copy, so changes to it alter this address.
     */
    public List<CelebMap> getCelebMap() {
        return celebMap;
    }

    public String getCellular() {
        return cellular;
    }

    public String getCity() {
        return city;
    }

    public String getColony() {
        return colony;
    }

    public String getCountry() {
        return country;
    }

    public String getDelegationMunicipality() {
        return delegationMunicipality;
    }

    public String getDelegationMunicipalityId() {
        return delegationMunicipalityId;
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

    public String getLandMark() {
        return landMark;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOtherColony() {
        return otherColony;
    }

    public String getParticularPhoneCode() {
        return particularPhoneCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getState() {
        return state;
    }

    public String getStateId() {
        return stateId;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setBusinessPhoneCode(String businessPhoneCode) {
        this.businessPhoneCode = businessPhoneCode;
    }

    /**
     * Stores the given list reference as is, so the caller and this object share it.
     */
    public void setCelebMap(List<CelebMap> celebMap) {
        this.celebMap = celebMap;
    }

    public void setCellular(String cellular) {
        this.cellular = cellular;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setColony(String colony) {
        this.colony = colony;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDelegationMunicipality(String delegationMunicipality) {
        this.delegationMunicipality = delegationMunicipality;
    }

    public void setDelegationMunicipalityId(String delegationMunicipalityId) {
        this.delegationMunicipalityId = delegationMunicipalityId;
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

    public void setLandMark(String landMark) {
        this.landMark = landMark;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOtherColony(String otherColony) {
        this.otherColony = otherColony;
    }

    public void setParticularPhoneCode(String particularPhoneCode) {
        this.particularPhoneCode = particularPhoneCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

}
