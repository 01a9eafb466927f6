/*
 * Delivery summary as Gson maps it from the deliveryDetails object of an order reply: an address
 * text, a delivery type and a nickname, all plain Strings. Getters and setters copy values without
 * checks, so any field is null when its key is missing.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Deliverydetails {
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("deliveryType")
    @Expose
    private String deliverytype;
    @SerializedName("nickname")
    @Expose
    private String nickname;

    public String getAddress() {
        return address;
    }

    public String getDeliverytype() {
        return deliverytype;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeliverytype(String deliverytype) {
        this.deliverytype = deliverytype;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
