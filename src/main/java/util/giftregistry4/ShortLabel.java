/*
 * Holds a label text with a checked flag and passes both through a Parcel; toString shortens the
 * text to its first two characters.
 */
package util.giftregistry4;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortLabel implements Parcelable {
    private String text;
    /**
     * checked starts false and has no setter; only a Parcel read can set it.
     */
    private boolean checked = false;

    public ShortLabel(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public String toString() {
        // Requires a text of at least two characters; for example "Monday" gives "Mo".
        return this.text.substring(0, 2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    protected ShortLabel(Parcel in) {
        this.text = in.readString();
        this.checked = in.readByte() != 0;
    }

    public static final Creator<ShortLabel> CREATOR = new Creator<ShortLabel>() {
        public ShortLabel createFromParcel(Parcel source) {
            return new ShortLabel(source);
        }

        public ShortLabel[] newArray(int size) {
            return new ShortLabel[size];
        }
    };
}
