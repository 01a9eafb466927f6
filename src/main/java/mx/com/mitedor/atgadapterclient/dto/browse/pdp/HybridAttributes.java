/*
 * Collects six lists of HybridAttribute entries (platforms, editions, formats, licenses,
 * validities and languages) and makes them Parcelable as a unit. writeToParcel writes the lists in
 * that order, and the Parcel constructor reads them in the same order with
 * HybridAttribute.CREATOR. That order is not the order the fields are declared in, and the two
 * methods must stay aligned. Null and empty lists are both preserved by the typed list encoding.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HybridAttributes implements Parcelable {

    private List<HybridAttribute> editions;
    private List<HybridAttribute> formats;
    private List<HybridAttribute> languages;
    private List<HybridAttribute> licenses;
    private List<HybridAttribute> platforms;
    private List<HybridAttribute> validities;

    /**
     * Each read consumes one typed list in write order. Because all six lists share the same
     * element type, a mismatch would put, say, edition entries into platforms without any error.
     */
    protected HybridAttributes(Parcel in) {
        platforms = in.createTypedArrayList(HybridAttribute.CREATOR);
        editions = in.createTypedArrayList(HybridAttribute.CREATOR);
        formats = in.createTypedArrayList(HybridAttribute.CREATOR);
        licenses = in.createTypedArrayList(HybridAttribute.CREATOR);
        validities = in.createTypedArrayList(HybridAttribute.CREATOR);
        languages = in.createTypedArrayList(HybridAttribute.CREATOR);
    }

    public List<HybridAttribute> getEditions() {
        return editions;
    }

    public List<HybridAttribute> getFormats() {
        return formats;
    }

    public List<HybridAttribute> getLanguages() {
        return languages;
    }

    public List<HybridAttribute> getLicenses() {
        return licenses;
    }

    public List<HybridAttribute> getPlatforms() {
        return platforms;
    }

    public List<HybridAttribute> getValidities() {
        return validities;
    }

    public void setEditions(List<HybridAttribute> editions) {
        this.editions = editions;
    }

    public void setFormats(List<HybridAttribute> formats) {
        this.formats = formats;
    }

    public void setLanguages(List<HybridAttribute> languages) {
        this.languages = languages;
    }

    public void setLicenses(List<HybridAttribute> licenses) {
        this.licenses = licenses;
    }

    public void setPlatforms(List<HybridAttribute> platforms) {
        this.platforms = platforms;
    }

    public void setValidities(List<HybridAttribute> validities) {
        this.validities = validities;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes -1 for a null list, so a missing group comes back null rather than
        // empty.
        dest.writeTypedList(platforms);
        dest.writeTypedList(editions);
        dest.writeTypedList(formats);
        dest.writeTypedList(licenses);
        dest.writeTypedList(validities);
        dest.writeTypedList(languages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HybridAttributes> CREATOR = new Creator<HybridAttributes>() {
        @Override
        public HybridAttributes createFromParcel(Parcel in) {
            return new HybridAttributes(in);
        }

        @Override
        public HybridAttributes[] newArray(int size) {
            return new HybridAttributes[size];
        }
    };
}
