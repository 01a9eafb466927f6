/*
 * Holds one catalog entry as six strings and lets it travel between Android components as a
 * Parcelable. writeToParcel emits the six values through the getters in a fixed order, and the
 * Parcel constructor reads them back in that same order through the setters, so the two sequences
 * must change together.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import android.os.Parcel;
import android.os.Parcelable;

public class CatalogType implements Parcelable {

    private String type;
    private String catalogId;
    private String catalogKey;
    private String mapKey;
    private String mapValue;
    private String catalogType;

    public CatalogType() {
    }

    public String getType() {
        return type;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getCatalogKey() {
        return catalogKey;
    }

    public String getMapKey() {
        return mapKey;
    }

    public String getMapValue() {
        return mapValue;
    }

    public String getCatalogType() {
        return catalogType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setCatalogKey(String catalogKey) {
        this.catalogKey = catalogKey;
    }

    public void setMapKey(String mapKey) {
        this.mapKey = mapKey;
    }

    public void setMapValue(String mapValue) {
        this.mapValue = mapValue;
    }

    public void setCatalogType(String catalogType) {
        this.catalogType = catalogType;
    }

    /**
     * Android rebuilds instances through this public static field, and createFromParcel delegates
     * to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CatalogType> CREATOR = new Parcelable.Creator<CatalogType>() {

        @Override
        public CatalogType createFromParcel(Parcel source) {
            return new CatalogType(source);
        }

        @Override
        public CatalogType[] newArray(int size) {
            return new CatalogType[size];
        }
    };

    /**
     * The order is type, catalogId, catalogKey, mapKey, mapValue, catalogType. A null value is
     * written as a null string and read back as null.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(getType());
        out.writeString(getCatalogId());
        out.writeString(getCatalogKey());
        out.writeString(getMapKey());
        out.writeString(getMapValue());
        out.writeString(getCatalogType());
    }

    /**
     * Must read in exactly the writeToParcel order. Swapping two reads would, for example, put
     * mapKey into catalogId without any error, since all six values are strings.
     */
    protected CatalogType(Parcel in) {
        setType(in.readString());
        setCatalogId(in.readString());
        setCatalogKey(in.readString());
        setMapKey(in.readString());
        setMapValue(in.readString());
        setCatalogType(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
