package mx.com.mitedor.atgadapterclient.dto.gifttable;

import java.io.Serializable;

import util.u5.c;

/**
 * Address entry held in GrEventDetails.grAddresses. Every field is a String that stays null until
 * set, so each part needs its own null check.
 */
public class GrAddress implements Serializable {
    /*---------------------------Atributes---------------------------*/
    @c("street")
    private String street = null;

    @c("country")
    private String country = null;

    /**
     * Kept as text so a code such as "01000" keeps its leading zero, which a numeric type would
     * drop.
     */
    @c("postalCode")
    private String postalCode = null;

    @c("exteriorNumber")
    private String exteriorNumber = null;

    @c("buildingName")
    private String buildingName = null;

    @c("colony")
    private String colony = null;

    @c("state")
    private String state = null;

    @c("municipality")
    private String municipality = null;

    /**
     * Stored as plain text, with no format check here.
     */
    @c("personId")
    private String personId = null;

    /**
     * Phone numbers are text, so leading zeros and separators pass through unchanged. Nothing here
     * validates them.
     */
    @c("phone2")
    private String phone2 = null;

    @c("phone1")
    private String phone1 = null;

    @c("population")
    private String population = null;

    /*---------------------------Methods---------------------------*/

    @c("buildingName")
    public String getBuildingName() {
        return buildingName;
    }

    @c("colony")
    public String getColony() {
        return colony;
    }

    @c("country")
    public String getCountry() {
        return country;
    }

    @c("exteriorNumber")
    public String getExteriorNumber() {
        return exteriorNumber;
    }

    @c("municipality")
    public String getMunicipality() {
        return municipality;
    }

    @c("personId")
    public String getPersonId() {
        return personId;
    }

    @c("phone1")
    public String getPhone1() {
        return phone1;
    }

    @c("phone2")
    public String getPhone2() {
        return phone2;
    }

    @c("population")
    public String getPopulation() {
        return population;
    }

    @c("postalCode")
    public String getPostalCode() {
        return postalCode;
    }

    @c("state")
    public String getState() {
        return state;
    }

    @c("street")
    public String getStreet() {
        return street;
    }

    /**
     * Setters store the value as given, including null or an empty string, with no trimming.
     */
    @c("buildingName")
    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    @c("colony")
    public void setColony(String colony) {
        this.colony = colony;
    }

    @c("country")
    public void setCountry(String country) {
        this.country = country;
    }

    @c("exteriorNumber")
    public void setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
    }

    @c("municipality")
    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    @c("personId")
    public void setPersonId(String personId) {
        this.personId = personId;
    }

    @c("phone1")
    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    @c("phone2")
    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    @c("population")
    public void setPopulation(String population) {
        this.population = population;
    }

    @c("postalCode")
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @c("state")
    public void setState(String state) {
        this.state = state;
    }

    @c("street")
    public void setStreet(String street) {
        this.street = street;
    }
}
