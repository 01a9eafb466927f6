/*
 * Copies a delivery address from the checkout confirmation DTO into a screen-side model in one
 * step through loadFrom. Only the address line, coordinates, nickname and address type can be read
 * through getters; the other fields show up only in toString output. Calling loadFrom again
 * overwrites every field from the new source.
 */
package mx.com.mitedor.shoppingapp.checkout.step4.model;

import android.text.TextUtils;

import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.DeliveryAddressDetail;

public class DeliveryAddressDetailModel {

    private String address;
    private String city;
    private String secondaryAddress;
    private String delegation;
    private String exteriorNumber;
    private String interiorNumber;
    private String phoneNumber;
    private String state;
    private String neighborhood;
    private String postalCode;
    private String deliveryAddressType;
    private String nickName;
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDeliveryAddressType() {
        return deliveryAddressType;
    }

    /**
     * The argument must be non-null, since each line calls a getter on it. Values are copied as
     * given, so null fields in the source stay null here, except nickName.
     */
    public void loadFrom(DeliveryAddressDetail deliveryAddressDetail) {
        this.address = deliveryAddressDetail.getAddress();

        // The source's address1 lands in secondaryAddress, which toString still prints under the
        // label address1.
        this.secondaryAddress = deliveryAddressDetail.getAddress1();
        this.city = deliveryAddressDetail.getCity();

        this.delegation = deliveryAddressDetail.getDelegation();

        this.exteriorNumber = deliveryAddressDetail.getExteriorNumber();
        this.interiorNumber = deliveryAddressDetail.getInteriorNumber();
        this.phoneNumber = deliveryAddressDetail.getPhoneNumber();
        this.state = deliveryAddressDetail.getState();

        this.neighborhood = deliveryAddressDetail.getNeighborhood();

        this.deliveryAddressType = deliveryAddressDetail.getDeliveryAddressType();

        this.postalCode = deliveryAddressDetail.getPostalCode();

        // nickName is the only normalized field: null or empty becomes "", so getNickName never
        // returns null after a load.
        this.nickName = TextUtils.isEmpty(deliveryAddressDetail.getNickName()) ? "" : deliveryAddressDetail.getNickName();

        this.latitude = deliveryAddressDetail.getLatitude();
        this.longitude = deliveryAddressDetail.getLongitude();
    }

    @Override
    public String toString() {
        // Leaves out nickName, latitude and longitude.
        return "DeliveryAddressDetailModel{" +
                "type='" + deliveryAddressType + '\'' +
                ", delegation='" + delegation + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", exteriorNumber='" + exteriorNumber + '\'' +
                ", interiorNumber='" + interiorNumber + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", state='" + state + '\'' +
                ", neighborhood='" + neighborhood + '\'' +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", address1='" + secondaryAddress + '\'' +
                '}';
    }
}
