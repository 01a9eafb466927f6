/*
 * Holds a named attribute value with an integer rank and lets it travel between Android components
 * as a Parcelable; the Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them.
 */
package util.giftregistry4;

import android.os.Parcel;
import android.os.Parcelable;

public class Attribute2 implements Parcelable {
    private String name;
    private String value;
    /**
     * rank is set only through a constructor; no setter changes it after creation.
     */
    private int rank;

    public Attribute2(String name, String value, int rank) {
        this.name = name;
        this.value = value;
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        // The order here is name, value, rank; the Parcel constructor must read the same sequence
        // or values shift into the wrong fields.
        dest.writeInt(this.rank);
    }

    /**
     * Leaves name and value null and rank 0 until the setters run.
     */
    public Attribute2() {
    }

    protected Attribute2(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.rank = in.readInt();
    }

    public static final Parcelable.Creator<Attribute2> CREATOR = new Parcelable.Creator<Attribute2>() {
        public Attribute2 createFromParcel(Parcel source) {
            return new Attribute2(source);
        }

        public Attribute2[] newArray(int size) {
            return new Attribute2[size];
        }
    };
}
