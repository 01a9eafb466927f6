/*
 * Holds one named attribute value with its position and an optional group name and group position.
 * It can be passed through Java serialization or as an Android Parcelable. For the parcel, the
 * constructor and writeToParcel both handle index and indexGroup first, then name, value and
 * nameGroup. This order differs from the order the fields are declared in, so any new field must
 * be added to both methods in the same place.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DynamicAttribute  implements Serializable, Parcelable {



    /**
     * The positions are boxed, so an attribute without a position or group position keeps null
     * rather than 0.
     */
    private Integer index = null;
    private String name = null;
    private String value = null;
    private String nameGroup = null;
    private Integer indexGroup = null;

    /**
     * index and indexGroup each carry their own presence byte in the parcel, so a null reads
     * back as null.
     */
    protected DynamicAttribute(Parcel in) {
        if (in.readByte() == 0) {
            index = null;
        } else {
            index = in.readInt();
        }
        if (in.readByte() == 0) {
            indexGroup = null;
        } else {
            indexGroup = in.readInt();
        }
        // The strings are read after both integer blocks, in the same name, value, nameGroup order
        // that writeToParcel uses.
        name = in.readString();
        value = in.readString();
        nameGroup = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an attribute; newArray returns an array of null
     * slots.
     */
    public static final Creator<DynamicAttribute> CREATOR = new Creator<DynamicAttribute>() {
        @Override
        public DynamicAttribute createFromParcel(Parcel in) {
            return new DynamicAttribute(in);
        }

        @Override
        public DynamicAttribute[] newArray(int size) {
            return new DynamicAttribute[size];
        }
    };

    public Integer getIndex() {
        return index;
    }

    public Integer getIndexGroup() {
        return indexGroup;
    }

    public String getName() {
        return name;
    }

    public String getNameGroup() {
        return nameGroup;
    }

    public String getValue() {
        return value;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setIndexGroup(Integer indexGroup) {
        this.indexGroup = indexGroup;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameGroup(String nameGroup) {
        this.nameGroup = nameGroup;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // index and indexGroup each have their own presence byte, so a null comes back as null.
        if (index == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(index);
        }
        if (indexGroup == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(indexGroup);
        }
        // writeString accepts null, so the strings need no presence byte of their own.
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(nameGroup);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
