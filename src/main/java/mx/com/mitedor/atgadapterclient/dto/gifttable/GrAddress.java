/*
 * Holds one address from the grAddresses array of GrEventDetails, with each JSON key mapped to a
 * String field of the same name. Gson binds through the fields, so the key named on each field
 * decides the JSON name, and the matching annotations on the getters and setters repeat it. Every
 * value, including the postal code and phone numbers, stays text, so any leading zeros in the sent
 * text are kept.
 */
package mx.com.mitedor.atgadapterclient.dto.gifttable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class GrAddress implements Serializable {
    /*---------------------------Atributes---------------------------*/
    @SerializedName("street")
    private String street = null;

    @SerializedName("country")
    private String country = null;

    @SerializedName("postalCode")
    private String postalCode = null;

    @SerializedName("exteriorNumber")
    private String exteriorNumber = null;

    @SerializedName("buildingName")
    private String buildingName = null;

    @SerializedName("colony")
    private String colony = null;

    @SerializedName("state")
    private String state = null;

    @SerializedName("municipality")
    private String municipality = null;

    /**
     * personId is kept as plain text; nothing in this class links it to any other object.
     */
    @SerializedName("personId")
    private String personId = null;

    @SerializedName("phone2")
    private String phone2 = null;

    @SerializedName("phone1")
    private String phone1 = null;

    @SerializedName("population")
    private String population = null;

    /*---------------------------Methods---------------------------*/

    @SerializedName("buildingName")
    public String getBuildingName() {
        return buildingName;
    }

    @SerializedName("colony")
    public String getColony() {
        return colony;
    }

    @SerializedName("country")
    public String getCountry() {
        return country;
    }

    @SerializedName("exteriorNumber")
    public String getExteriorNumber() {
        return exteriorNumber;
    }

    @SerializedName("municipality")
    public String getMunicipality() {
        return municipality;
    }

    @SerializedName("personId")
    public String getPersonId() {
        return personId;
    }

    @SerializedName("phone1")
    public String getPhone1() {
        return phone1;
    }

    @SerializedName("phone2")
    public String getPhone2() {
        return phone2;
    }

    @SerializedName("population")
    public String getPopulation() {
        return population;
    }

    @SerializedName("postalCode")
    public String getPostalCode() {
        return postalCode;
    }

    @SerializedName("state")
    public String getState() {
        return state;
    }

    @SerializedName("street")
    public String getStreet() {
        return street;
    }

    /**
     * The setters store whatever is passed, including null or empty text, with no format check
     * such as postal code length.
     */
    @SerializedName("buildingName")
    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    @SerializedName("colony")
    public void setColony(String colony) {
        this.colony = colony;
    }

    @SerializedName("country")
    public void setCountry(String country) {
        this.country = country;
    }

    @SerializedName("exteriorNumber")
    public void setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
    }

    @SerializedName("municipality")
    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    @SerializedName("personId")
    public void setPersonId(String personId) {
        this.personId = personId;
    }

    @SerializedName("phone1")
    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    @SerializedName("phone2")
    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    @SerializedName("population")
    public void setPopulation(String population) {
        this.population = population;
    }

    @SerializedName("postalCode")
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @SerializedName("state")
    public void setState(String state) {
        this.state = state;
    }

    /**
     * street is separate from exteriorNumber and buildingName, so a full address line has to be
     * assembled by the caller from these fields.
     */
    @SerializedName("street")
    public void setStreet(String street) {
        this.street = street;
    }
}
