package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class EmployeeCardInfo implements Parcelable {

    private String accountHolderName;
    private String accountId;
    private String accountName;
    private String accountNumber;
    private boolean selected;

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public EmployeeCardInfo() {
    }

    protected EmployeeCardInfo(Parcel in) {
        accountHolderName = in.readString();
        accountId = in.readString();
        accountName = in.readString();
        accountNumber = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountHolderName);
        dest.writeString(accountId);
        dest.writeString(accountName);
        dest.writeString(accountNumber);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EmployeeCardInfo> CREATOR = new Creator<EmployeeCardInfo>() {
        @Override
        public EmployeeCardInfo createFromParcel(Parcel in) {
            return new EmployeeCardInfo(in);
        }

        @Override
        public EmployeeCardInfo[] newArray(int size) {
            return new EmployeeCardInfo[size];
        }
    };
}
