/*
 * Holds an addressId and its list of day strings, with getters, setters and a toString that prints
 * both.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.ArrayList;

public class PreferredDeliveryDays {

    private String addressId;
    private ArrayList<String> days;

    public String getAddressId() {
        return addressId;
    }

    public ArrayList<String> getDays() {
        return days;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setDays(ArrayList<String> days) {
        // Stores the caller's list itself, so later edits to that list, or to the one getDays
        // returns, change this object.
        this.days = days;
    }

    @Override
    public String toString() {
        return "PreferredDeliveryDays{" +
                "addressId='" + addressId + '\'' +
                ", days=" + days +
                '}';
    }
}
