/*
 * Holds one wallet account's figures as plain mutable fields: amounts, commission values, an id, a
 * user name, a number and a wallet type. It can be passed between Android components as a
 * Parcelable. A static converter copies values into a MonederoAccountPdfInfo. writeToParcel and
 * the Parcel constructor must use the same field order for a round trip to work.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class MonederoAccountInfo implements Parcelable {

    /**
     * Amount fields are doubles, and nothing in this class rounds them or applies a currency
     * scale.
     */
    private double commission;

    private String walletType;

    private int accountId;

    private String userName;

    private double totalAmount;

    private double bonusAmount;

    private double commissionFee;

    private double commissionPercentage;

    private double transferAmount;

    private String number;

    public MonederoAccountInfo() {

    }

    /**
     * Builds a new MonederoAccountPdfInfo field by field. Numeric values pass through
     * String.valueOf, so accountId 42 becomes "42" and a totalAmount of 1500 becomes "1500.0".
     * bonusAmount and commissionFee are not copied. A null info throws NullPointerException on the
     * first field read.
     */
    public static MonederoAccountPdfInfo convertToPdf(MonederoAccountInfo info) {
        MonederoAccountPdfInfo pdfInfo = new MonederoAccountPdfInfo();
        pdfInfo.setAccountHolderName(String.valueOf(info.accountId));
        pdfInfo.setAccountNumber(String.valueOf(info.commission));
        pdfInfo.setAccountType(String.valueOf(info.commissionPercentage));
        pdfInfo.setBankName(info.number);
        pdfInfo.setBranchCode(String.valueOf(info.totalAmount));
        pdfInfo.setBalance(info.transferAmount);
        pdfInfo.setStatus(info.userName);
        pdfInfo.setCurrency(info.walletType);
        return pdfInfo;
    }

    public int getAccountId() {
        return accountId;
    }

    public double getBonusAmount() {
        return bonusAmount;
    }

    public double getCommission() {
        return commission;
    }

    public double getCommissionFee() {
        return commissionFee;
    }

    public double getCommissionPercentage() {
        return commissionPercentage;
    }

    public String getNumber() {
        return number;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTransferAmount() {
        return transferAmount;
    }

    public String getUserName() {
        return userName;
    }

    public String getWalletType() {
        return walletType;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setBonusAmount(double bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setCommissionFee(double commissionFee) {
        this.commissionFee = commissionFee;
    }

    public void setCommissionPercentage(double commissionPercentage) {
        this.commissionPercentage = commissionPercentage;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransferAmount(double transferAmount) {
        this.transferAmount = transferAmount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten values in an order that differs from the declarations: totalAmount, commission,
     * transferAmount, walletType, accountId, commissionPercentage, userName, number, bonusAmount,
     * commissionFee. The Parcel constructor must read them in exactly this order and with matching
     * types, or every value after the first mismatch is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.totalAmount);
        dest.writeDouble(this.commission);
        dest.writeDouble(this.transferAmount);
        dest.writeString(this.walletType);
        dest.writeInt(this.accountId);
        dest.writeDouble(this.commissionPercentage);
        dest.writeString(this.userName);
        dest.writeString(this.number);
        dest.writeDouble(this.bonusAmount);
        dest.writeDouble(this.commissionFee);
    }

    /**
     * Reads the values back in writeToParcel's sequence. It is protected, so CREATOR is the normal
     * entry point for rebuilding an instance.
     */
    protected MonederoAccountInfo(Parcel in) {
        this.totalAmount = in.readDouble();
        this.commission = in.readDouble();
        this.transferAmount = in.readDouble();
        this.walletType = in.readString();
        this.accountId = in.readInt();
        this.commissionPercentage = in.readDouble();
        this.userName = in.readString();
        this.number = in.readString();
        this.bonusAmount = in.readDouble();
        this.commissionFee = in.readDouble();
    }

    /**
     * Android calls this creator to unparcel instances, for example from an Intent extra or a
     * Bundle. newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<MonederoAccountInfo> CREATOR = new Parcelable.Creator<MonederoAccountInfo>() {
        @Override
        public MonederoAccountInfo createFromParcel(Parcel source) {
            return new MonederoAccountInfo(source);
        }

        @Override
        public MonederoAccountInfo[] newArray(int size) {
            return new MonederoAccountInfo[size];
        }
    };
}
