/*
 * Holds the list of delivery addresses for an event, parsed from "addresses", plus a separate
 * addressesToAdd string.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.eventDeliveryAddress;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DeliveryAddressInfo {

    /**
     * The list is null, not empty, when the JSON has no "addresses" key, because the initialiser
     * matches the default.
     */
    @SerializedName("addresses")
    private List<Address> addresses = null;
    @SerializedName("addressesToAdd")
    private String addressesToAdd;

    public List<Address> getAddresses() {
        return addresses;
    }

    public String getAddressesToAdd() {
        return addressesToAdd;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public void setAddressesToAdd(String addressesToAdd) {
        this.addressesToAdd = addressesToAdd;
    }

}
