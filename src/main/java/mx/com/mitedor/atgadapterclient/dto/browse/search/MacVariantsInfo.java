/*
 * Describes one variant of a product by SKU, color name, three image strings in small, large and
 * extra-large sizes, and list and sale prices, all held as strings. The object is filled through
 * setters or rebuilt from an Android Parcel, and writeToParcel and the Parcel constructor walk the
 * seven fields in one fixed order.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.search;

import android.os.Parcel;
import android.os.Parcelable;

public class MacVariantsInfo implements Parcelable {

    private String sku;
    private String colorName;
    private String smImage;
    private String lgImage;
    private String xlImage;
    /**
     * Prices are kept as String rather than a number type, so any parsing or formatting happens in
     * the code that reads them.
     */
    private String listPrice;
    private String salePrice;

    public MacVariantsInfo() {
    }

    /**
     *
     * @return The sku
     */
    public String getSku() {
        return sku;
    }

    /**
     *
     * @return The colorName
     */
    public String getColorName() {
        return colorName;
    }

    /**
     *
     * @return The smImage
     */
    public String getSmImage() {
        return smImage;
    }

    /**
     *
     * @return The lgImage
     */
    public String getLgImage() {
        return lgImage;
    }

    /**
     *
     * @return The xlImage
     */
    public String getXlImage() {
        return xlImage;
    }

    /**
     *
     * @return The listPrice
     */
    public String getListPrice() {
        return listPrice;
    }

    /**
     *
     * @return The salePrice
     */
    public String getSalePrice() {
        return salePrice;
    }

    /**
     *
     * @param sku The sku
     */
    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     *
     * @param colorName The colorName
     */
    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    /**
     *
     * @param smImage The smImage
     */
    public void setSmImage(String smImage) {
        this.smImage = smImage;
    }

    /**
     *
     * @param lgImage The lgImage
     */
    public void setLgImage(String lgImage) {
        this.lgImage = lgImage;
    }

    /**
     *
     * @param xlImage The xlImage
     */
    public void setXlImage(String xlImage) {
        this.xlImage = xlImage;
    }

    /**
     *
     * @param listPrice The listPrice
     */
    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    /**
     *
     * @param salePrice The salePrice
     */
    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * A value of 0 tells Android that the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is sku, colorName, smImage, lgImage, xlImage, listPrice, salePrice; a
        // Parcel carries no field names, so this sequence is the whole format.
        dest.writeString(sku);
        dest.writeString(colorName);
        dest.writeString(smImage);
        dest.writeString(lgImage);
        dest.writeString(xlImage);
        dest.writeString(listPrice);
        dest.writeString(salePrice);
    }

    /**
     * Reads must match the write order exactly: if listPrice and salePrice were read in swapped
     * positions, a variant written with list "100" and sale "80" would come back with list "80"
     * and sale "100".
     */
    protected MacVariantsInfo(Parcel in) {
        sku = in.readString();
        colorName = in.readString();
        smImage = in.readString();
        lgImage = in.readString();
        xlImage = in.readString();
        listPrice = in.readString();
        salePrice = in.readString();
    }

    public static final Creator<MacVariantsInfo> CREATOR = new Creator<MacVariantsInfo>() {
        @Override
        public MacVariantsInfo createFromParcel(Parcel in) {
            return new MacVariantsInfo(in);
        }

        @Override
        public MacVariantsInfo[] newArray(int size) {
            return new MacVariantsInfo[size];
        }
    };
}
