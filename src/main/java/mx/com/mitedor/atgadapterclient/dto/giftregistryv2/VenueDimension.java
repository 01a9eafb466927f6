/*
 * Holds a venue's breadth and length as ints and passes them between Android components as a
 * Parcelable. It writes breadth then length, and reads them back in that order.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class VenueDimension implements Parcelable {
    private int breadth;
    private int length;

    public int getBreadth() {
        return breadth;
    }

    public int getLength() {
        return length;
    }

    public void setBreadth(int breadth) {
        this.breadth = breadth;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are ints, so a swapped read on one side would silently exchange breadth and
        // length without any error.
        dest.writeInt(this.breadth);
        dest.writeInt(this.length);
    }

    public VenueDimension() {
    }

    protected VenueDimension(Parcel in) {
        this.breadth = in.readInt();
        this.length = in.readInt();
    }

    public static final Creator<VenueDimension> CREATOR = new Creator<VenueDimension>() {
        @Override
        public VenueDimension createFromParcel(Parcel source) {
            return new VenueDimension(source);
        }

        @Override
        public VenueDimension[] newArray(int size) {
            return new VenueDimension[size];
        }
    };
}
