/*
 * Models a delivery address from checkout confirmation JSON and renders it as one readable line.
 * Gson fills the fields through the implicit no-arg constructor, so most text fields start as
 * empty strings, while deliveryAddressType, latitude and longitude start as null. getAddress
 * rebuilds its text on every call from the component fields via appendAddressData and chooses the
 * Delegación or Municipio label from state. It does not read the stored address field.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import com.google.gson.annotations.SerializedName;

public class DeliveryAddressDetail {

    /**
     * Enumeracion con los tipos de direccion validos en de acuerdo al campo
     * deliveryAddressType de la estructura {@link DeliveryAddressDetail}
     *
     */
    public enum DeliveryAddressType {
        /**
         * toString yields the wire string, so compare deliveryAddressType, which is a plain
         * String, against toString() and not name(). For example, SHIP_TO_STORE.name() is
         * "SHIP_TO_STORE" but its toString() is "ShipToStore".
         */
        SHIP_TO_HOME("DeliveryAddress"),
        SHIP_TO_STORE("ShipToStore");

        String deliveryAddressTypeName;

        DeliveryAddressType(String deliveryAddressTypeName) {
            this.deliveryAddressTypeName = deliveryAddressTypeName;
        }

        @Override
        public String toString() {
            return deliveryAddressTypeName;
        }
    }

    @SerializedName("delegation")
    private String delegation = "";

    /**
     * No default here, so the value is null until it is set or deserialized.
     */
    @SerializedName("deliveryAddressType")
    private String deliveryAddressType;

    @SerializedName("postalCode")
    private String postalCode = "";

    @SerializedName("exteriorNumber")
    private String exteriorNumber = "";

    @SerializedName("interiorNumber")
    private String interiorNumber = "";

    @SerializedName("phoneNumber")
    private String phoneNumber = "";

    @SerializedName("state")
    private String state = "";

    @SerializedName("neighborhood")
    private String neighborhood = "";

    @SerializedName("address1")
    private String address1 = "";

    @SerializedName("city")
    private String city = "";

    @SerializedName("address")
    private String address = "";

    @SerializedName("nickName")
    private String nickName = "";

    /**
     * No initializer, so latitude and longitude stay null when absent from the JSON. Neither takes
     * part in getAddress.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;

    /**
     * Puts ", " before the new part only when the builder already holds text, so the first part
     * has no leading separator. Nothing is added if any argument is null. An empty data string
     * still adds its bare prefix, so the default interiorNumber "" yields "Núm. Int: ".
     */
    private void appendAddressData(StringBuilder strAddress, String prefix, String data) {

        if (strAddress != null && prefix != null && data != null) {
            if (strAddress.length() > 0) {
                strAddress.append(", ");
            }
            strAddress.append(prefix + data);
        }
    }

    @SerializedName("address")
    public String getAddress() {
        // A null state counts as Distrito Federal. The comparison goes through toUpperCase, so
        // "Distrito Federal" matches, but surrounding spaces or any other spelling do not.
        boolean isDistritoFederal = state != null ?  state.toUpperCase().equals("DISTRITO FEDERAL") : true ;
        // Parts follow this fixed order. Example: address1 "Reforma", exteriorNumber "10",
        // interiorNumber left as "", neighborhood "Centro", delegation "Cuauhtémoc", state
        // "Distrito Federal", postalCode "06000" and city set to null give "Calle: Reforma, Núm.
        // Ext: 10, Núm. Int: , Colonia: Centro, Delegación: Cuauhtémoc, C.P.: 06000".
        StringBuilder strAddress = new StringBuilder();
        appendAddressData(strAddress, "Calle: ", address1);
        appendAddressData(strAddress, "Núm. Ext: ", exteriorNumber);
        appendAddressData(strAddress, "Núm. Int: ", interiorNumber);
        appendAddressData(strAddress, "Colonia: ", neighborhood);
        appendAddressData(strAddress, isDistritoFederal ? "Delegación: " : "Municipio: ",  delegation);
        appendAddressData(strAddress, "C.P.: ", postalCode);
        // This prefix has a trailing space but no colon, unlike the others.
        appendAddressData(strAddress, "Ciudad ", city);
        return strAddress.toString();


    }

    @SerializedName("address1")
    public String getAddress1() {
        return address1;
    }

    @SerializedName("city")
    public String getCity() {
        return city;
    }

    @SerializedName("delegation")
    public String getDelegation() {
        return delegation;
    }

    @SerializedName("deliveryAddressType")
    public String getDeliveryAddressType() {
        return deliveryAddressType;
    }

    @SerializedName("exteriorNumber")
    public String getExteriorNumber() {
        return exteriorNumber;
    }

    @SerializedName("interiorNumber")
    public String getInteriorNumber() {
        return interiorNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @SerializedName("neighborhood")
    public String getNeighborhood() {
        return neighborhood;
    }

    @SerializedName("nickName")
    public String getNickName() {return nickName;}

    @SerializedName("phoneNumber")
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @SerializedName("postalCode")
    public String getPostalCode() {
        return postalCode;
    }

    @SerializedName("state")
    public String getState() {
        return state;
    }

    @SerializedName("address")
    public void setAddress(String address) {
        this.address = address;
    }

    @SerializedName("address1")
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    @SerializedName("city")
    public void setCity(String city) {
        this.city = city;
    }

    @SerializedName("delegation")
    public void setDelegation(String delegation) {
        this.delegation = delegation;
    }

    @SerializedName("deliveryAddressType")
    public void setDeliveryAddressType(String deliveryAddressType) {
        this.deliveryAddressType = deliveryAddressType;
    }

    @SerializedName("exteriorNumber")
    public void setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
    }

    @SerializedName("interiorNumber")
    public void setInteriorNumber(String interiorNumber) {

        // Unlike the other setters, a null argument is ignored and the previous value (initially
        // "") is kept. A value set only through this method therefore never becomes null.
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

    @SerializedName("neighborhood")
    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    @SerializedName("nickName")
    public void setNickName(String nickName) {this.nickName = nickName;}

    @SerializedName("phoneNumber")
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @SerializedName("postalCode")
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @SerializedName("state")
    public void setState(String state) {
        this.state = state;
    }

}
