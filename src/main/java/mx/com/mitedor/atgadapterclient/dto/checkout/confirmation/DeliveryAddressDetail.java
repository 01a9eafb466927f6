package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import util.u5.c;

/**
 * Delivery address fields. Most strings start as "", while deliveryAddressType, latitude and
 * longitude start null.
 */
public class DeliveryAddressDetail {

    /**
     * Enumeracion con los tipos de direccion validos en de acuerdo al campo
     * deliveryAddressType de la estructura {@link DeliveryAddressDetail}
     *
     */
    public enum DeliveryAddressType {
        SHIP_TO_HOME("DeliveryAddress"),
        SHIP_TO_STORE("ShipToStore");

        String deliveryAddressTypeName;

        /**
         * toString() returns this name instead of the constant name, so SHIP_TO_STORE prints
         * "ShipToStore".
         */
        DeliveryAddressType(String deliveryAddressTypeName) {
            this.deliveryAddressTypeName = deliveryAddressTypeName;
        }

        @Override
        public String toString() {
            return deliveryAddressTypeName;
        }
    }

    @c("delegation")
    private String delegation = "";

    @c("deliveryAddressType")
    private String deliveryAddressType;

    @c("postalCode")
    private String postalCode = "";

    @c("exteriorNumber")
    private String exteriorNumber = "";

    @c("interiorNumber")
    private String interiorNumber = "";

    @c("phoneNumber")
    private String phoneNumber = "";

    @c("state")
    private String state = "";

    @c("neighborhood")
    private String neighborhood = "";

    @c("address1")
    private String address1 = "";

    @c("city")
    private String city = "";

    @c("address")
    private String address = "";

    @c("nickName")
    private String nickName = "";

    @c("latitude")
    private String latitude;
    @c("longitude")
    private String longitude;

    /**
     * Appends prefix plus data, with ", " before it when earlier text exists. Nothing is added if
     * the builder, prefix or data is null. A null field therefore drops its label, while a ""
     * field still adds a bare label such as "C.P.: ".
     */
    private void appendAddressData(StringBuilder strAddress, String prefix, String data) {

        if (strAddress != null && prefix != null && data != null) {
            if (strAddress.length() > 0) {
                strAddress.append(", ");
            }
            strAddress.append(prefix + data);
        }
    }

    @c("address")
    public String getAddress() {
        // A null state counts as Distrito Federal, so the delegation gets the "Delegación: "
        // label. The match ignores case.
        boolean isDistritoFederal = state != null ?  state.toUpperCase().equals("DISTRITO FEDERAL") : true ;
        // The text is built from the parts below in this fixed order, and the address field is not
        // read. With only address1 "Reforma" and exteriorNumber "10" set and the rest null, the
        // result is "Calle: Reforma, Núm. Ext: 10".
        StringBuilder strAddress = new StringBuilder();
        appendAddressData(strAddress, "Calle: ", address1);
        appendAddressData(strAddress, "Núm. Ext: ", exteriorNumber);
        appendAddressData(strAddress, "Núm. Int: ", interiorNumber);
        appendAddressData(strAddress, "Colonia: ", neighborhood);
        appendAddressData(strAddress, isDistritoFederal ? "Delegación: " : "Municipio: ",  delegation);
        appendAddressData(strAddress, "C.P.: ", postalCode);
        appendAddressData(strAddress, "Ciudad ", city);
        return strAddress.toString();


    }

    @c("address1")
    public String getAddress1() {
        return address1;
    }

    @c("city")
    public String getCity() {
        return city;
    }

    @c("delegation")
    public String getDelegation() {
        return delegation;
    }

    @c("deliveryAddressType")
    public String getDeliveryAddressType() {
        return deliveryAddressType;
    }

    @c("exteriorNumber")
    public String getExteriorNumber() {
        return exteriorNumber;
    }

    @c("interiorNumber")
    public String getInteriorNumber() {
        return interiorNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @c("neighborhood")
    public String getNeighborhood() {
        return neighborhood;
    }

    @c("nickName")
    public String getNickName() {return nickName;}

    @c("phoneNumber")
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @c("postalCode")
    public String getPostalCode() {
        return postalCode;
    }

    @c("state")
    public String getState() {
        return state;
    }

    @c("address")
    public void setAddress(String address) {
        this.address = address;
    }

    @c("address1")
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    @c("city")
    public void setCity(String city) {
        this.city = city;
    }

    @c("delegation")
    public void setDelegation(String delegation) {
        this.delegation = delegation;
    }

    @c("deliveryAddressType")
    public void setDeliveryAddressType(String deliveryAddressType) {
        this.deliveryAddressType = deliveryAddressType;
    }

    @c("exteriorNumber")
    public void setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
    }

    @c("interiorNumber")
    public void setInteriorNumber(String interiorNumber) {

        // A null argument is ignored and the previous value (initially "") stays. This setter
        // never makes interiorNumber null.
        if (interiorNumber != null) {
            this.interiorNumber = interiorNumber;
        }
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @c("neighborhood")
    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    @c("nickName")
    public void setNickName(String nickName) {this.nickName = nickName;}

    @c("phoneNumber")
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @c("postalCode")
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @c("state")
    public void setState(String state) {
        this.state = state;
    }

}
