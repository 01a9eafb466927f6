/*
 * Holds one list row as a parcelable object: a code, a title, a subtitle, an optional quantity and
 * a three-state checked flag. A second set of accessors (name, value, label, selected) reads and
 * writes those same fields. writeToParcel and the Parcel constructor handle the fields in one
 * shared order: quantity, title, subtitle, checked, code.
 */
package util.order3;

import android.os.Parcel;
import android.os.Parcelable;

public class CartItem implements Parcelable {
    private String code;
    private String title;
    private String subtitle;
    /**
     * Boxed so it can be null. In the parcel it sits behind a presence byte.
     */
    private Integer quantity;
    private Boolean checked;

    public CartItem() {}

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A 0 byte marks a missing quantity and a 1 byte is followed by the int, so the reader
        // knows whether to read an int next.
        if (quantity == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(quantity);
        }
        dest.writeString(title);
        dest.writeString(subtitle);
        // Three states map to three bytes: null to 0, true to 1, false to 2. The reader turns 0
        // back into null and any other byte into whether it equals 1, so a written 2 comes back as
        // false.
        dest.writeByte((byte) (checked == null ? 0 : checked ? 1 : 2));
        dest.writeString(code);
    }

    protected CartItem(Parcel in) {
        if (in.readByte() == 0) {
            quantity = null;
        } else {
            quantity = in.readInt();
        }
        title = in.readString();
        subtitle = in.readString();
        byte checkedByte = in.readByte();
        checked = checkedByte == 0 ? null : checkedByte == 1;
        code = in.readString();
    }

    public static final Creator<CartItem> CREATOR = new Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel in) {
            return new CartItem(in);
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };

    // Names the purchases filters use: name is the title, value the subtitle, label the code and
    // selected the checked flag.
    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getValue() {
        return subtitle;
    }

    public void setValue(String value) {
        this.subtitle = value;
    }

    public String getLabel() {
        return code;
    }

    public void setLabel(String label) {
        this.code = label;
    }

    /**
     * A null flag counts as not selected, because only a stored TRUE matches.
     */
    public boolean isSelected() {
        return Boolean.TRUE.equals(checked);
    }

    public void setSelected(boolean selected) {
        this.checked = selected;
    }
}
