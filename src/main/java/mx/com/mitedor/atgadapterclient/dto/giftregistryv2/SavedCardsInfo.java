/*
 * Carries one saved bank account or card entry between Android components as a Parcelable: bank
 * name, holder name, account type, numeric id and account number. writeToParcel and the Parcel
 * constructor mirror each other value for value, and CREATOR hands incoming parcels to that
 * constructor.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedCardsInfo implements Parcelable {


    private String bankName;
    private String bankAccountHolderName;
    private String accountType;
    /**
     * Parceled with writeInt between accountType and accountNumber; it is 0 on a new instance
     * until setAccountId is called.
     */
    private int accountId;
    private String accountNumber;

    public SavedCardsInfo() {
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getBankAccountHolderName() {
        return bankAccountHolderName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setBankAccountHolderName(String bankAccountHolderName) {
        this.bankAccountHolderName = bankAccountHolderName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public static final Creator<SavedCardsInfo> CREATOR = new Creator<SavedCardsInfo>() {
        @Override
        public SavedCardsInfo createFromParcel(Parcel source) {
            return new SavedCardsInfo(source);
        }

        @Override
        public SavedCardsInfo[] newArray(int size) {
            return new SavedCardsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankName);
        dest.writeString(this.bankAccountHolderName);
        dest.writeString(this.accountType);
        dest.writeInt(this.accountId);
        dest.writeString(this.accountNumber);
    }

    protected SavedCardsInfo(Parcel in) {
        this.bankName = in.readString();
        this.bankAccountHolderName = in.readString();
        this.accountType = in.readString();
        this.accountId = in.readInt();
        this.accountNumber = in.readString();
    }
}
