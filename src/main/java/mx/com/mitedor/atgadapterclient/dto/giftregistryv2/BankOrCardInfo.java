/*
 * Holds an account or card number, a user name and a payment type, with four whole-number amounts,
 * and moves them between Android components as a Parcelable. The amounts are stored as set; none
 * of them, totalAmount included, is computed from the others here.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class BankOrCardInfo implements Parcelable {
    private String number;
    private String userName;
    /**
     * paymentType is a free String; this class enforces no set of allowed values.
     */
    private String paymentType;
    /**
     * Amounts are ints, so they hold whole units only and start at 0 when unset. commission and
     * commissionFee are separate fields, each with its own setter.
     */
    private int transferAmount;
    private int commission;
    private int commissionFee;
    private int totalAmount;

    public int getCommission() {
        return commission;
    }

    public int getCommissionFee() {
        return commissionFee;
    }

    public String getNumber() {
        return number;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getTransferAmount() {
        return transferAmount;
    }

    public String getUserName() {
        return userName;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public void setCommissionFee(int commissionFee) {
        this.commissionFee = commissionFee;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransferAmount(int transferAmount) {
        this.transferAmount = transferAmount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BankOrCardInfo() {
    }

    /**
     * Writes the three Strings first, then transferAmount, commission, commissionFee and
     * totalAmount. The Parcel constructor must mirror this order, because the four ints look alike
     * in the Parcel and a swap would exchange values silently.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.number);
        dest.writeString(this.userName);
        dest.writeString(this.paymentType);
        dest.writeInt(this.transferAmount);
        dest.writeInt(this.commission);
        dest.writeInt(this.commissionFee);
        dest.writeInt(this.totalAmount);
    }

    protected BankOrCardInfo(Parcel in) {
        this.number = in.readString();
        this.userName = in.readString();
        this.paymentType = in.readString();
        this.transferAmount = in.readInt();
        this.commission = in.readInt();
        this.commissionFee = in.readInt();
        this.totalAmount = in.readInt();
    }

    /**
     * CREATOR lets Android rebuild instances; newArray returns an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<BankOrCardInfo> CREATOR = new Parcelable.Creator<BankOrCardInfo>() {
        @Override
        public BankOrCardInfo createFromParcel(Parcel source) {
            return new BankOrCardInfo(source);
        }

        @Override
        public BankOrCardInfo[] newArray(int size) {
            return new BankOrCardInfo[size];
        }
    };
}
