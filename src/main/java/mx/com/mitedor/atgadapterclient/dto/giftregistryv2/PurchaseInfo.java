/*
 * Holds three purchase details as strings: purchase date, warehouse info and delivery address.
 * Gson fills them from camelCase JSON keys, and the class passes them between components as a
 * Parcelable.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PurchaseInfo implements Parcelable {

    /**
     * Gson uses the SerializedName keys, such as dateofPurchase, not the all-lowercase field
     * names. The date stays an unparsed string.
     */
    @com.google.gson.annotations.Expose
    @SerializedName("dateofPurchase")
    private String dateofpurchase;

    @com.google.gson.annotations.Expose
    @SerializedName("warehouseInfo")
    private String warehouseinfo;

    @com.google.gson.annotations.Expose
    @SerializedName("deliveryAddress")
    private String deliveryaddress;

    public PurchaseInfo(){

    }

    public String getDateofpurchase() {
        return dateofpurchase;
    }

    public String getDeliveryaddress() {
        return deliveryaddress;
    }

    public String getWarehouseinfo() {
        return warehouseinfo;
    }

    public void setDateofpurchase(String dateofpurchase) {
        this.dateofpurchase = dateofpurchase;
    }

    public void setDeliveryaddress(String deliveryaddress) {
        this.deliveryaddress = deliveryaddress;
    }

    public void setWarehouseinfo(String warehouseinfo) {
        this.warehouseinfo = warehouseinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is delivery address, warehouse, then date, which is the reverse of
        // declaration order. The constructor reads in this same reversed order. Because all three
        // values are strings, a mismatch would not fail; it would silently put, say, the date into
        // deliveryaddress.
        dest.writeString(this.deliveryaddress);
        dest.writeString(this.warehouseinfo);
        dest.writeString(this.dateofpurchase);
    }

    protected PurchaseInfo(Parcel in) {
        this.deliveryaddress = in.readString();
        this.warehouseinfo = in.readString();
        this.dateofpurchase = in.readString();
    }

    public static final Parcelable.Creator<PurchaseInfo> CREATOR = new Parcelable.Creator<PurchaseInfo>() {
        @Override
        public PurchaseInfo createFromParcel(Parcel source) {
            return new PurchaseInfo(source);
        }

        @Override
        public PurchaseInfo[] newArray(int size) {
            return new PurchaseInfo[size];
        }
    };
}
