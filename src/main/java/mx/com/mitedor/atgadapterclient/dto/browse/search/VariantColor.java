/*
 * Describes one colour variant of a product: its name, hex value, image URL, main URL and SKU id,
 * all held as strings. It is Parcelable, writing the five strings in declaration order and reading
 * them back in the same order through the protected constructor that CREATOR calls.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.search;

import android.os.Parcel;
import android.os.Parcelable;

public class VariantColor implements Parcelable {

    private String colorName;
    /**
     * Kept as a plain string; nothing here checks its format.
     */
    private String colorHex;
    private String colorImageURL;
    private String colorMainURL;
    private String skuId;

    public String getColorHex() {
        return colorHex;
    }

    public String getColorImageURL() {
        return colorImageURL;
    }

    public String getColorMainURL() {
        return colorMainURL;
    }

    public String getColorName() {
        return colorName;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setColorImageURL(String colorImageURL) {
        this.colorImageURL = colorImageURL;
    }

    public void setColorMainURL(String colorMainURL) {
        this.colorMainURL = colorMainURL;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public VariantColor() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back, so any of the five fields may
        // be unset without breaking the round trip. The write order here must match the read order
        // at 802.
        dest.writeString(this.colorName);
        dest.writeString(this.colorHex);
        dest.writeString(this.colorImageURL);
        dest.writeString(this.colorMainURL);
        dest.writeString(this.skuId);
    }

    protected VariantColor(Parcel in) {
        this.colorName = in.readString();
        this.colorHex = in.readString();
        this.colorImageURL = in.readString();
        this.colorMainURL = in.readString();
        this.skuId = in.readString();
    }

    public static final Parcelable.Creator<VariantColor> CREATOR = new Parcelable.Creator<VariantColor>() {
        @Override
        public VariantColor createFromParcel(Parcel source) {
            return new VariantColor(source);
        }

        @Override
        public VariantColor[] newArray(int size) {
            return new VariantColor[size];
        }
    };
}
