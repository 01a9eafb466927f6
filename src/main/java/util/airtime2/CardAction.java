/*
 * Describes one action on a phone or card entry: a key that identifies it, a label to show and an
 * enabled flag that starts false. It is Parcelable, so CardInfo2 can write its action list with
 * writeTypedList.
 */
package util.airtime2;

import android.os.Parcel;
import android.os.Parcelable;

public class CardAction implements Parcelable {
    private String actionKey;
    private String actionLabel;
    private boolean enabled = false;

    public CardAction() { }

    public String getActionKey() { return actionKey; }

    public String getActionLabel() { return actionLabel; }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setActionKey(String actionKey) { this.actionKey = actionKey; }

    public void setActionLabel(String actionLabel) { this.actionLabel = actionLabel; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actionKey);
        dest.writeString(this.actionLabel);
        // The flag is stored as a single byte, 1 or 0, and the Parcel constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the key, the label and the flag in the same order writeToParcel writes them.
     */
    protected CardAction(Parcel in) {
        this.actionKey = in.readString();
        this.actionLabel = in.readString();
        this.enabled = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CardAction> CREATOR = new Parcelable.Creator<CardAction>() {
        @Override
        public CardAction createFromParcel(Parcel source) { return new CardAction(source); }

        @Override
        public CardAction[] newArray(int size) { return new CardAction[size]; }
    };
}
