/*
 * Pairs a flag identifier with its message and lets both strings travel through an Android Parcel.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.search;

import android.os.Parcel;
import android.os.Parcelable;

public class Flag implements Parcelable {

    private String flagId;
    private String flagMessage;

    public Flag() {
    }

    /**
     *
     * @return The flagId
     */
    public String getFlagId() {
        return flagId;
    }

    /**
     *
     * @return The flagMessage
     */
    public String getFlagMessage() {
        return flagMessage;
    }

    /**
     *
     * @param flagId The flagId
     */
    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    /**
     *
     * @param flagMessage The flagMessage
     */
    public void setFlagMessage(String flagMessage) {
        this.flagMessage = flagMessage;
    }

    /**
     * A value of 0 tells Android that the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written before the message, and the Parcel constructor reads them back in that
        // same order, so reordering either side swaps the two values.
        dest.writeString(flagId);
        dest.writeString(flagMessage);
    }

    protected Flag(Parcel in) {
        flagId = in.readString();
        flagMessage = in.readString();
    }

    /**
     * Android looks up this static field by name when unparceling; newArray supplies typed arrays
     * when Flag arrays are parceled.
     */
    public static final Creator<Flag> CREATOR = new Creator<Flag>() {
        @Override
        public Flag createFromParcel(Parcel in) {
            return new Flag(in);
        }

        @Override
        public Flag[] newArray(int size) {
            return new Flag[size];
        }
    };
}
