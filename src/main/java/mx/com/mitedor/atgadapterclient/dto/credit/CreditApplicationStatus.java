/*
 * Describes a credit application's state with five strings parsed from JSON by Gson, and
 * implements Parcelable so Android can pass it between components. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. CREATOR is the entry point Android
 * calls to rebuild instances from a parcel.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class CreditApplicationStatus extends AtgAdapterDto implements Parcelable {

    @SerializedName("applicationStatus")
    private String applicationStatus;
    @SerializedName("accountNumber")
    private String accountNumber;
    @SerializedName("folioNumber")
    private String folioNumber;
    @SerializedName("applicationDate")
    private String applicationDate;
    @SerializedName("clientName")
    private String clientName;

    public CreditApplicationStatus() {}


    public String getAccountNumber() {
        return accountNumber;
    }

    public String getApplicationDate() {
        return applicationDate;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public String getClientName() {
        return clientName;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    /**
     * Returns zero because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The order is applicationStatus, accountNumber, folioNumber, applicationDate, clientName, and
     * the Parcel constructor reads in exactly this order. A new field must be added at the same
     * position in both, or values will land in the wrong fields.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(applicationStatus);
        out.writeString(accountNumber);
        out.writeString(folioNumber);
        out.writeString(applicationDate);
        out.writeString(clientName);
    }

    protected CreditApplicationStatus(Parcel in) {
        this.applicationStatus = in.readString();
        this.accountNumber = in.readString();
        this.folioNumber = in.readString();
        this.applicationDate = in.readString();
        this.clientName = in.readString();
    }

    public static final Creator<CreditApplicationStatus> CREATOR = new Creator<CreditApplicationStatus>() {
        public CreditApplicationStatus createFromParcel(Parcel in) {
            return new CreditApplicationStatus(in);
        }

        // Used by Android to allocate arrays when a parcel holds several of these objects.
        public CreditApplicationStatus[] newArray(int size) {
            return new CreditApplicationStatus[size];
        }
    };

}
