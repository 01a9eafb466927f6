/*
 * Order summary that Gson fills from JSON and Android can pass between components as a Parcelable.
 * A Parcel stores values by position, not name, so writeToParcel and the Parcel constructor must
 * handle the five fields in the same order. The nested address and payment objects are written as
 * Parcelables in turn.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Orderdetails implements Parcelable {
    @SerializedName("storeNum")
    @Expose
    private String storenum;
    @SerializedName("orderTotal")
    @Expose
    private Double ordertotal;
    /**
     * The key starts with an upper-case D, and the date is kept as a raw string.
     */
    @SerializedName("DateOfPurchase")
    @Expose
    private String dateofpurchase;
    @SerializedName("shippingAddress")
    @Expose
    private Shippingaddress shippingaddress;
    @SerializedName("paymentDetails")
    @Expose
    private Paymentdetails paymentdetails;

    /**
     * For code that builds the object and fills it through setters; the protected constructor
     * below is only for reading from a Parcel.
     */
    public Orderdetails() {}

    public String getDateofpurchase() {
        return dateofpurchase;
    }

    public Double getOrdertotal() {
        return ordertotal;
    }

    public Paymentdetails getPaymentdetails() {
        return paymentdetails;
    }

    public Shippingaddress getShippingaddress() {
        return shippingaddress;
    }

    public String getStorenum() {
        return storenum;
    }

    public void setDateofpurchase(String dateofpurchase) {
        this.dateofpurchase = dateofpurchase;
    }

    public void setOrdertotal(Double ordertotal) {
        this.ordertotal = ordertotal;
    }

    public void setPaymentdetails(Paymentdetails paymentdetails) {
        this.paymentdetails = paymentdetails;
    }

    public void setShippingaddress(Shippingaddress shippingaddress) {
        this.shippingaddress = shippingaddress;
    }

    public void setStorenum(String storenum) {
        this.storenum = storenum;
    }

    @Override
    public int describeContents() {
        // 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.storenum);
        // writeValue instead of writeDouble because ordertotal may be null; writeValue records a
        // type tag, so readValue gives back either null or the boxed number.
        parcel.writeValue(this.ordertotal);
        parcel.writeString(this.dateofpurchase);
        // writeParcelable records the class name and contents, or a null marker, so a missing
        // address comes back as null.
        parcel.writeParcelable(this.shippingaddress, i);
        parcel.writeParcelable(this.paymentdetails, i);
    }

    /**
     * Android finds this static CREATOR field to rebuild instances; newArray returns an array of
     * the requested size filled with nulls.
     */
    public static final Parcelable.Creator<Orderdetails> CREATOR = new Parcelable.Creator<Orderdetails>() {
        @Override
        public Orderdetails createFromParcel(Parcel parcel) {
            return new Orderdetails(parcel);
        }

        @Override
        public Orderdetails[] newArray(int i) {
            return new Orderdetails[i];
        }
    };

    /**
     * Reads in write order: storenum, ordertotal, dateofpurchase, shippingaddress, paymentdetails.
     * Adding a field to only one of the two methods shifts every later read onto the wrong value.
     */
    protected Orderdetails(Parcel parcel) {
        this.storenum = parcel.readString();
        // The cast is needed because readValue returns Object.
        this.ordertotal = (Double) parcel.readValue(Double.class.getClassLoader());
        this.dateofpurchase = parcel.readString();
        this.shippingaddress = parcel.readParcelable(Shippingaddress.class.getClassLoader());
        this.paymentdetails = parcel.readParcelable(Paymentdetails.class.getClassLoader());
    }
}
