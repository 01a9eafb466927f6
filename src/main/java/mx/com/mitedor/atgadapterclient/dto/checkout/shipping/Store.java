package mx.com.mitedor.atgadapterclient.dto.checkout.shipping;

public class Store {

    private String address1;
    private String address2;
    private String address3;
    private String city;
    private String delegationMunicipality;
    private String latitude;
    private String locationId;
    private String longitude;
    private String moduloDeCnC;
    private String name;
    private String phoneNumber;
    private String postalCode;
    private String state;
    private String stateId;
    private boolean isDefault;
    private boolean hideSeparator;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getCity() {
        return city;
    }

    public String getDelegationMunicipality() {
        return delegationMunicipality;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getModuloDeCnC() {
        return moduloDeCnC;
    }

    public String getName() {
        return name;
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

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isHideSeparator() {
        return hideSeparator;
    }

    public void setHideSeparator(boolean hideSeparator) {
        this.hideSeparator = hideSeparator;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }
}
