package mx.com.mitedor.atgadapterclient.params.credit;

public class CardAddress {

    private String address1;
    private String building;
    private String businessphoneNumber;
    private String cellphoneNumber;
    private String city;
    private String country;
    private String exteriorNumber;
    private String interiorNumber;
    private String lastNameFather;
    private String lastNameMother;
    private String middleName;
    private String municipality;
    private String municipalityId;
    private String name;
    private String phoneNumber;
    private String state;
    private String stateId;
    private String suburb;
    private String suburbId;
    private String type;
    private String zipCode;

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setBusinessphoneNumber(String businessphoneNumber) {
        this.businessphoneNumber = businessphoneNumber;
    }

    public void setCellphoneNumber(String cellphoneNumber) {
        this.cellphoneNumber = cellphoneNumber;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
    }

    public void setInteriorNumber(String interiorNumber) {
        this.interiorNumber = interiorNumber;
    }

    public void setLastNameFather(String lastNameFather) {
        this.lastNameFather = lastNameFather;
    }

    public void setLastNameMother(String lastNameMother) {
        this.lastNameMother = lastNameMother;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public void setMunicipalityId(String municipalityId) {
        this.municipalityId = municipalityId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public void setSuburbId(String suburbId) {
        this.suburbId = suburbId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
