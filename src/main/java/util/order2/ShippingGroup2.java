/*
 * Holds one shipment's items, carrier and tracking data, destination address, cost and delivered
 * flag, and moves them between Android components as a Parcel. Fields are set one at a time
 * through the setters. writeToParcel and the Parcel constructor must agree on field order, and the
 * nested items use CommerceItem's own parcel format.
 */
package util.order2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShippingGroup2 implements Parcelable {


    private ArrayList<CommerceItem> items;
    private String orderNumber;
    private String trackingNumber;
    private String carrier;
    private String status;
    private String address;
    private String city;
    private String state;
    private String zipCode;
    /**
     * A primitive, so it defaults to 0.0 and is never null.
     */
    private double cost;

    private boolean delivered;

    /**
     * Leaves items null, so getItems returns null until setItems is called.
     */
    public ShippingGroup2() {
    }

    public ArrayList<CommerceItem> getItems() {
        return items;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public double getCost() {
        return cost;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setItems(ArrayList<CommerceItem> items) {
        this.items = items;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order here (items, orderNumber, status, state, address and so on) differs from
        // the declaration order. Only the match with the Parcel constructor matters, so lines must
        // move in both places together.
        dest.writeTypedList(items);
        dest.writeString(orderNumber);
        dest.writeString(status);
        dest.writeString(state);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(zipCode);
        dest.writeString(carrier);
        dest.writeString(trackingNumber);
        dest.writeDouble(cost);
        // The flag takes one byte. Any nonzero byte reads back as true.
        dest.writeByte(delivered ? (byte) 1 : (byte) 0);
    }

    protected ShippingGroup2(Parcel in) {
        // createTypedArrayList rebuilds each element through CommerceItem.CREATOR, so the nested
        // data must follow CommerceItem's writer exactly.
        this.items = in.createTypedArrayList(CommerceItem.CREATOR);
        this.orderNumber = in.readString();
        this.status = in.readString();
        this.state = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.zipCode = in.readString();
        this.carrier = in.readString();
        this.trackingNumber = in.readString();
        this.cost = in.readDouble();
        this.delivered = in.readByte() != 0;
    }

    /**
     * The framework looks up this static field by name to rebuild shipments and arrays of them.
     */
    public static final Parcelable.Creator<ShippingGroup2> CREATOR = new Parcelable.Creator<ShippingGroup2>() {
        @Override
        public ShippingGroup2 createFromParcel(Parcel source) {
            return new ShippingGroup2(source);
        }

        @Override
        public ShippingGroup2[] newArray(int size) {
            return new ShippingGroup2[size];
        }
    };
}
