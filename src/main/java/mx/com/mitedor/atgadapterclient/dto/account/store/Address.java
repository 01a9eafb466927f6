/*
 * Holds one postal address for Gson to fill from or write to JSON, with every part kept as a
 * String. Each field is bound to a JSON key through @SerializedName and has a plain getter and
 * setter that do no checks or conversion. A key missing from the JSON leaves its field null.
 */
package mx.com.mitedor.atgadapterclient.dto.account.store;

import com.google.gson.annotations.SerializedName;

public class Address {

    @SerializedName("colony")
    private String colony;

    @SerializedName("deligationOrCity")
    private String deligationOrCity;

    @SerializedName("exteriorNumber")
    private String exteriorNumber;

    @SerializedName("generalDetails")
    private String generalDetails;

    /**
     * The phone number is a String, so leading zeros and formatting come through exactly as
     * received.
     */
    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("state")
    private String state;

    /**
     * state and stateName are separate keys, and this class does not derive either one from the
     * other.
     */
    @SerializedName("stateName")
    private String stateName;

    @SerializedName("street")
    private String street;

    /**
     * The JSON key is zipCode with a capital C, while the field and accessors use zipcode.
     * Renaming the field is harmless, but changing the annotation changes the wire format.
     */
    @SerializedName("zipCode")
    private String zipcode;

    public String getColony() {
        return colony;
    }

    public String getDeligationOrCity() {
        return deligationOrCity;
    }

    public String getExteriorNumber() {
        return exteriorNumber;
    }

    public String getGeneralDetails() {
        return generalDetails;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStreet() {
        return street;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setColony(String colony) {
        this.colony = colony;
    }

    public void setDeligationOrCity(String deligationOrCity) {
        this.deligationOrCity = deligationOrCity;
    }

    public void setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
    }

    public void setGeneralDetails(String generalDetails) {
        this.generalDetails = generalDetails;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

}
