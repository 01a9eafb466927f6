/*
 * Describes one filter value that can be chosen in a listing: its count, label, id, selected flag,
 * category id, colour hex and image, and level category. It is Parcelable, writing and reading its
 * eight fields in one fixed order, and Cloneable, producing a field-by-field copy through
 * Object.clone.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.search;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Refinement implements Parcelable, Cloneable {


    /**
     * Integer and Boolean wrappers can hold null. That is why count and selected travel through
     * writeValue and readValue rather than writeInt or writeByte.
     */
    private Integer count;
    private String label;
    private String refinementId;
    private Boolean selected;
    private String categoryId;
    private String colorHex;
    private String colorImage;
    private String levelCategory;

    public String getCategoryId() {
        return categoryId;
    }

    public String getColorHex() {
        return colorHex;
    }

    public String getColorImage() {
        return colorImage;
    }

    public Integer getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public String getLevelCategory() {
        return levelCategory;
    }

    public String getRefinementId() {
        return refinementId;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setColorImage(String colorImage) {
        this.colorImage = colorImage;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevelCategory(String levelCategory) {
        this.levelCategory = levelCategory;
    }

    public void setRefinementId(String refinementId) {
        this.refinementId = refinementId;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Refinement() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null count is written as a null tag
        // and the reader must use readValue.
        dest.writeValue(this.count);
        dest.writeString(this.label);
        dest.writeString(this.refinementId);
        dest.writeValue(this.selected);
        dest.writeString(this.categoryId);
        dest.writeString(this.colorHex);
        dest.writeString(this.colorImage);
        dest.writeString(this.levelCategory);
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    protected Refinement(Parcel in) {
        // The cast matches the Integer tagged at write time; a null written at 330 comes back as
        // null.
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.label = in.readString();
        this.refinementId = in.readString();
        this.selected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.categoryId = in.readString();
        this.colorHex = in.readString();
        this.colorImage = in.readString();
        this.levelCategory = in.readString();
    }

    public static final Parcelable.Creator<Refinement> CREATOR = new Parcelable.Creator<Refinement>() {
        @Override
        public Refinement createFromParcel(Parcel source) {
            return new Refinement(source);
        }

        @Override
        public Refinement[] newArray(int size) {
            return new Refinement[size];
        }
    };
}
