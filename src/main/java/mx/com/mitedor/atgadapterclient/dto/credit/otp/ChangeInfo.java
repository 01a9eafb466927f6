/*
 * Carries a label, a show flag and a modal title and message, filled by Gson from the matching
 * JSON keys and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order, because a Parcel stores values by
 * position with no names. CREATOR is what Android uses to rebuild instances, one at a time or as
 * arrays.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.otp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChangeInfo implements Parcelable {
    @SerializedName("label")
    private String label;
    @SerializedName("show")
    private boolean show;
    @SerializedName("modalTitle")
    private String modalTitle;
    @SerializedName("modalMessage")
    private String modalMessage;

    public ChangeInfo() {
    }

    public String getLabel() {
        return label;
    }

    public String getModalMessage() {
        return modalMessage;
    }

    public String getModalTitle() {
        return modalTitle;
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public int describeContents() {
        // Zero means no special contents such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        // Stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        dest.writeString(this.modalTitle);
        dest.writeString(this.modalMessage);
    }

    protected ChangeInfo(Parcel in) {
        this.label = in.readString();
        // Any nonzero byte reads back as true.
        this.show = in.readByte() != 0;
        this.modalTitle = in.readString();
        this.modalMessage = in.readString();
    }

    public static final Parcelable.Creator<ChangeInfo> CREATOR = new Parcelable.Creator<ChangeInfo>() {
        @Override
        public ChangeInfo createFromParcel(Parcel source) {
            return new ChangeInfo(source);
        }

        @Override
        public ChangeInfo[] newArray(int size) {
            return new ChangeInfo[size];
        }
    };
}
