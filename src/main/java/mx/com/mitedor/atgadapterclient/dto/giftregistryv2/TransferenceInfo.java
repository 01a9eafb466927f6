/*
 * Groups a TransferenceSummary with its list of TransferenceDetail entries for passing between
 * Android components as a Parcelable. The summary is written as a nested Parcelable and the
 * details with the untyped writeList.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TransferenceInfo implements Parcelable {
    private TransferenceSummary transferenceSummary;
    /**
     * Starts as null. After a parcel round trip it is always a non-null ArrayList, because the
     * Parcel constructor creates it before reading.
     */
    private List<TransferenceDetail> transferenceDetails = null;

    public List<TransferenceDetail> getTransferenceDetails() {
        return transferenceDetails;
    }

    public TransferenceSummary getTransferenceSummary() {
        return transferenceSummary;
    }

    public void setTransferenceDetails(List<TransferenceDetail> transferenceDetails) {
        this.transferenceDetails = transferenceDetails;
    }

    public void setTransferenceSummary(TransferenceSummary transferenceSummary) {
        this.transferenceSummary = transferenceSummary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.transferenceSummary, flags);
        // writeList records each element through writeValue with its type, unlike the
        // writeTypedList used in the other classes here. readList then needs the element class
        // loader to rebuild the TransferenceDetail items.
        dest.writeList(this.transferenceDetails);
    }

    public TransferenceInfo() {
    }

    protected TransferenceInfo(Parcel in) {
        this.transferenceSummary = in.readParcelable(TransferenceSummary.class.getClassLoader());
        // The list is created first because readList only appends to an existing list and does not
        // assign the field.
        this.transferenceDetails = new ArrayList<TransferenceDetail>();
        in.readList(this.transferenceDetails, TransferenceDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<TransferenceInfo> CREATOR = new Parcelable.Creator<TransferenceInfo>() {
        @Override
        public TransferenceInfo createFromParcel(Parcel source) {
            return new TransferenceInfo(source);
        }

        @Override
        public TransferenceInfo[] newArray(int size) {
            return new TransferenceInfo[size];
        }
    };
}
