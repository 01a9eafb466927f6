/*
 * Records a virtual invitation tool name and the int count stored in invitationSent. It passes
 * them between Android components as a Parcelable, with the String written before the int and read
 * back in that order.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class VirtualInvitation implements Parcelable {

    private String toolName;
    /**
     * A primitive int that reads as 0 until set. toolName starts as null and a null String
     * survives the parcel round trip.
     */
    private int invitationSent;

    public int getInvitationSent() {
        return invitationSent;
    }

    public String getToolName() {
        return toolName;
    }

    public void setInvitationSent(int invitationSent) {
        this.invitationSent = invitationSent;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString must stay paired with the int in this order. Otherwise the
        // reader takes string data as the count.
        dest.writeString(this.toolName);
        dest.writeInt(this.invitationSent);
    }

    public VirtualInvitation() {
    }

    protected VirtualInvitation(Parcel in) {
        this.toolName = in.readString();
        this.invitationSent = in.readInt();
    }

    public static final Creator<VirtualInvitation> CREATOR = new Creator<VirtualInvitation>() {
        @Override
        public VirtualInvitation createFromParcel(Parcel source) {
            return new VirtualInvitation(source);
        }

        @Override
        public VirtualInvitation[] newArray(int size) {
            return new VirtualInvitation[size];
        }
    };
}
