/*
 * Parcelable form of one category entry in a browse cell: id, name, colors, image and three flags,
 * filled by BrowseMapper.toCategoryItem and turned into banner items by
 * BrowseMapper.toBannerContent. Instances travel inside BrowseCell's parcel as a typed list and
 * are read back through CREATOR.
 */
package util.browse2;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryItem implements Parcelable{
    private String id;
    private String name;
    private String color;
    private String textColor;
    private String image;
    /**
     * Copied straight from the response's active flag; toBannerContent passes it on to each banner
     * item.
     */
    private boolean active;
    /**
     * Both this and forcePlp are false when the response leaves them out, since the mapper maps
     * null to false.
     */
    private boolean collection;
    private boolean forcePlp;

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public boolean isActive() {
        return active;
    }

    public String getName() {
        return name;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isCollection() {
        return collection;
    }

    public boolean isForcePlp() {
        return forcePlp;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setForcePlp(boolean forcePlp) {
        this.forcePlp = forcePlp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these values back in this same order: id, name, image,
        // active, forcePlp, collection, color, textColor. Both sides must change together.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        // Each boolean is one byte, 1 or 0; the constructor treats any non-zero byte as true.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeByte(this.forcePlp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.collection ? (byte) 1 : (byte) 0);
        dest.writeString(this.color);
        dest.writeString(this.textColor);
    }

    public CategoryItem() {
    }

    /**
     * The parcel has no field names to rely on, so two string reads done in swapped order would
     * silently trade values, for example color and textColor.
     */
    protected CategoryItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.active = in.readByte() != 0;
        this.forcePlp = in.readByte() != 0;
        this.collection = in.readByte() != 0;
        this.color = in.readString();
        this.textColor = in.readString();
    }

    /**
     * BrowseCell's createTypedArrayList calls this once per written item to rebuild its categories
     * list.
     */
    public static final Parcelable.Creator<CategoryItem> CREATOR = new Parcelable.Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(Parcel source) {
            return new CategoryItem(source);
        }

        @Override
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };
}
