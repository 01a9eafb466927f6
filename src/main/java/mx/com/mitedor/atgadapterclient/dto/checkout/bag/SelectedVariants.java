/*
 * Holds the variant attributes chosen for a bag item, each a String keyed by its JSON name,
 * covering color and size through language plus separate material and materials keys. Gson may set
 * any subset of them, and missing keys stay null. The class is Parcelable: writeToParcel and the
 * Parcel constructor agree on a fixed sequence of twelve values, and CREATOR rebuilds instances
 * through that constructor.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SelectedVariants implements Parcelable {
    @SerializedName("color")
    private String color;

    @SerializedName("size")
    private String size;

    @SerializedName("dimension")
    private String dimension;

    @SerializedName("texture")
    private String texture;

    /**
     * materials and material, declared further down, map to two different JSON keys. They are
     * stored, parceled and exposed independently, so setting one never changes the other.
     */
    @SerializedName("materials")
    private String materials;

    @SerializedName("platform")
    private String platform;

    @SerializedName("edition")
    private String edition;

    @SerializedName("format")
    private String format;

    @SerializedName("license")
    private String license;

    @SerializedName("validity")
    private String validity;

    @SerializedName("language")
    private String language;


    public SelectedVariants() {
    }

    public String getColor() {
        return color;
    }

    public String getDimension() {
        return dimension;
    }

    public String getEdition() {
        return edition;
    }

    public String getFormat() {
        return format;
    }

    public String getLanguage() {
        return language;
    }

    public String getLicense() {
        return license;
    }

    public String getMaterial() {
        return material;
    }

    /**
     * Declared among the getters, but its position does not matter. Gson reads fields by
     * reflection regardless of where they are declared, and the parcel order is fixed in
     * writeToParcel, where this value comes last.
     */
    @SerializedName("material")
    private String material;


    public String getMaterials() {
        return materials;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSize() {
        return size;
    }

    public String getTexture() {
        return texture;
    }

    public String getValidity() {
        return validity;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * Only the first five fields appear here. Two objects that differ only in platform, edition,
     * format, license, validity, language or material print identical text, and a null field
     * prints as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "SelectedVariants{" +
                "color='" + color + '\'' +
                ", size='" + size + '\'' +
                ", dimension='" + dimension + '\'' +
                ", texture='" + texture + '\'' +
                ", materials='" + materials + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Twelve strings written positionally: the five set by the five-argument constructor, then
     * platform through language, then material. The Parcel constructor reads the same sequence, so a write
     * inserted anywhere but at the end of both shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.color);
        dest.writeString(this.size);
        dest.writeString(this.dimension);
        dest.writeString(this.texture);
        dest.writeString(this.materials);

        // Each of these may be null when Gson never saw its key, and writeString carries that null
        // through to the matching readString.
        dest.writeString(this.platform);
        dest.writeString(this.edition);
        dest.writeString(this.format);
        dest.writeString(this.license);
        dest.writeString(this.validity);
        dest.writeString(this.language);
        dest.writeString(this.material);

    }

    /**
     * Sets only these five values. Platform, edition, format, license, validity, language and
     * material stay null until a setter or the Parcel constructor assigns them.
     */
    public SelectedVariants(String color, String size, String dimension, String texture, String materials) {
        this.color = color;
        this.size = size;
        this.dimension = dimension;
        this.texture = texture;
        this.materials = materials;
    }

    /**
     * Reads the same twelve values in the order writeToParcel wrote them: color through materials,
     * then platform through language, then material.
     */
    protected SelectedVariants(Parcel in) {
        this.color = in.readString();
        this.size = in.readString();
        this.dimension = in.readString();
        this.texture = in.readString();
        this.materials = in.readString();

        // The read count must equal the write count. Reading one string fewer would leave material
        // in the parcel for whatever reads next.
        this.platform = in.readString();
        this.edition = in.readString();
        this.format = in.readString();
        this.license = in.readString();
        this.validity = in.readString();
        this.language = in.readString();
        this.material = in.readString();
    }

    /**
     * Android finds this public static field by name during unparceling. createFromParcel
     * delegates to the protected Parcel constructor, so the read order is defined in one place.
     */
    public static final Parcelable.Creator<SelectedVariants> CREATOR = new Parcelable.Creator<SelectedVariants>() {
        @Override
        public SelectedVariants createFromParcel(Parcel source) {
            return new SelectedVariants(source);
        }

        @Override
        public SelectedVariants[] newArray(int size) {
            // Returns an array of null slots, which Parcel fills element by element when it reads
            // a typed array of SelectedVariants.
            return new SelectedVariants[size];
        }
    };
}
