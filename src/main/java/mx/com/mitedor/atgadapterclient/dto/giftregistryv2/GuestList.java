/*
 * Holds the guest counts of a list (invited, confirmed, pending, not attending) together with a
 * tool name, and flattens them into an Android Parcel so they can be passed between components.
 * writeToParcel and the Parcel constructor are a matched pair that must write and read the same
 * fields in the same order. CREATOR is what the platform calls to rebuild an instance or allocate
 * an array of them.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class GuestList implements Parcelable {

    private int confirmedGuest;
    private int invitedGuest;
    private int notAttend;
    private int pendingGuest;
    private String toolName;

    /**
     * Leaves all four counts at 0 and toolName null until the setters fill them.
     */
    public GuestList() {

    }

    public int getConfirmedGuest() {
        return confirmedGuest;
    }

    public int getInvitedGuest() {
        return invitedGuest;
    }

    public int getNotAttend() {
        return notAttend;
    }

    public int getPendingGuest() {
        return pendingGuest;
    }

    public String getToolName() {
        return toolName;
    }

    public void setConfirmedGuest(int confirmedGuest) {
        this.confirmedGuest = confirmedGuest;
    }

    public void setInvitedGuest(int invitedGuest) {
        this.invitedGuest = invitedGuest;
    }

    public void setNotAttend(int notAttend) {
        this.notAttend = notAttend;
    }

    public void setPendingGuest(int pendingGuest) {
        this.pendingGuest = pendingGuest;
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
        // The order here is toolName, then invited, confirmed, pending and notAttend, which is not
        // the declaration order. The Parcel constructor reads in exactly this sequence, so
        // changing one side alone shifts values into the wrong fields.
        dest.writeString(this.toolName);
        dest.writeInt(this.invitedGuest);
        dest.writeInt(this.confirmedGuest);
        dest.writeInt(this.pendingGuest);
        dest.writeInt(this.notAttend);
    }

    protected GuestList(Parcel in) {
        this.toolName = in.readString();
        this.invitedGuest = in.readInt();
        this.confirmedGuest = in.readInt();
        this.pendingGuest = in.readInt();
        this.notAttend = in.readInt();
    }

    public static final Creator<GuestList> CREATOR = new Creator<GuestList>() {
        @Override
        public GuestList createFromParcel(Parcel source) {
            return new GuestList(source);
        }

        @Override
        public GuestList[] newArray(int size) {
            return new GuestList[size];
        }
    };
}
