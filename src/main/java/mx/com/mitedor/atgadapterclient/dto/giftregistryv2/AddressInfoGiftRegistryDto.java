package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class AddressInfoGiftRegistryDto extends AtgAdapterDto {

    private String address1;
    private String address2;
    private String addressId;
    private String city;
    private String country;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String postalCode;
    private String state;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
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
}
