/*
 * Describes one transference: its number, store, commission, method, transferred amount, user name
 * and date. It moves between Android components as a Parcelable. Fields are written in a fixed
 * order that differs from the declaration order, and the Parcel constructor reads them back in
 * that same order.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class TransferenceDetail implements Parcelable {

    /**
     * Money values are primitive doubles and default to 0.0. The date is held as an unparsed
     * String.
     */
    private double amountTransferred;
    private double commission;
    private String date;
    private String number;
    private String storeName;
    private String transferenceMethod;
    private String userName;

    public double getAmountTransferred() {
        return amountTransferred;
    }

    public double getCommission() {
        return commission;
    }

    public String getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTransferenceMethod() {
        return transferenceMethod;
    }

    public String getUserName() {
        return userName;
    }

    public void setAmountTransferred(double amountTransferred) {
        this.amountTransferred = amountTransferred;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTransferenceMethod(String transferenceMethod) {
        this.transferenceMethod = transferenceMethod;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is number, storeName, commission, transferenceMethod, amountTransferred,
        // userName, date, and the Parcel constructor must read in that order. Swapping only the
        // two writeDouble calls would make commission and amountTransferred trade values after a
        // round trip without any error.
        dest.writeString(this.number);
        dest.writeString(this.storeName);
        dest.writeDouble(this.commission);
        dest.writeString(this.transferenceMethod);
        dest.writeDouble(this.amountTransferred);
        dest.writeString(this.userName);
        dest.writeString(this.date);
    }

    public TransferenceDetail() {
    }

    /**
     * Each read consumes the next value in the order writeToParcel produced it. Adding a field
     * means inserting a write and a read at the same position on both sides.
     */
    protected TransferenceDetail(Parcel in) {
        this.number = in.readString();
        this.storeName = in.readString();
        this.commission = in.readDouble();
        this.transferenceMethod = in.readString();
        this.amountTransferred = in.readDouble();
        this.userName = in.readString();
        this.date = in.readString();
    }

    public static final Creator<TransferenceDetail> CREATOR = new Creator<TransferenceDetail>() {
        @Override
        public TransferenceDetail createFromParcel(Parcel source) {
            return new TransferenceDetail(source);
        }

        @Override
        public TransferenceDetail[] newArray(int size) {
            return new TransferenceDetail[size];
        }
    };
}
