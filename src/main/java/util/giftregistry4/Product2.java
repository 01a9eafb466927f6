/*
 * Wraps a single product name in a Parcelable so it can travel between Android components; the
 * name is set once and read back through getName.
 */
package util.giftregistry4;

import android.os.Parcel;
import android.os.Parcelable;

public class Product2 implements Parcelable {
    private String name;

    public Product2(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null name is written and read back as null.
        dest.writeString(this.name);
    }

    /**
     * Reads the one string that writeToParcel writes.
     */
    protected Product2(Parcel in) {
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Product2> CREATOR = new Parcelable.Creator<Product2>() {
        @Override
        public Product2 createFromParcel(Parcel source) {
            return new Product2(source);
        }

        @Override
        public Product2[] newArray(int size) {
            return new Product2[size];
        }
    };
}
