package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Attribute entry passed both as Serializable and as Parcelable. Both forms must stay in step when
 * fields change.
 */
public class DynamicAttribute  implements Serializable, Parcelable {



    private Integer index = null;
    private String name = null;
    private String value = null;
    private String nameGroup = null;
    private Integer indexGroup = null;

    /**
     * indexGroup is only present in the parcel when index is non-null. Without an index it reads
     * back as 0, not null.
     */
    protected DynamicAttribute(Parcel in) {
        if (in.readByte() == 0) {
            index = null;
            indexGroup = 0;
        } else {
            index = in.readInt();
            indexGroup = in.readInt();
        }
        name = in.readString();
        value = in.readString();
        nameGroup = in.readString();
    }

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
        // index and indexGroup share one presence byte. A null indexGroup is written as 0, so it
        // comes back as 0 rather than null.
        if (index == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(index);
            if (indexGroup != null) {
                dest.writeInt(indexGroup);
            }else {
                dest.writeInt(0);
            }

        }
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(nameGroup);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
