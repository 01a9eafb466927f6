/*
 * Describes one product SKU, as parsed from JSON by Gson and passed between Android components as
 * a Parcelable: id, name, image, department, list price and sale price. The SerializedName
 * annotations bind camel-case JSON keys to the all-lowercase fields. writeToParcel and the Parcel
 * constructor move the six fields in the same order.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkuInfo implements Parcelable {

    /**
     * Expose takes effect only when Gson is built with excludeFieldsWithoutExposeAnnotation.
     * SerializedName binds the JSON key listPrice to this field, so renaming the field leaves the
     * JSON mapping unchanged, but editing the annotation changes it.
     */
    @Expose
    @SerializedName("listPrice")
    private int listprice;

    @Expose
    @SerializedName("skuImage")
    private String skuimage;

    @Expose
    @SerializedName("skuId")
    private String skuid;

    @Expose
    @SerializedName("displayName")
    private String displayname;

    @Expose
    @SerializedName("salePrice")
    private int saleprice;

    @Expose
    @SerializedName("departmentName")
    private String departmentname;

    public String getDepartmentname() {
        return departmentname;
    }

    public String getDisplayname() {
        return displayname;
    }

    public int getListprice() {
        return listprice;
    }

    public int getSaleprice() {
        return saleprice;
    }

    public String getSkuid() {
        return skuid;
    }

    public String getSkuimage() {
        return skuimage;
    }

    public void setDepartmentname(String departmentname) {
        this.departmentname = departmentname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public void setListprice(int listprice) {
        this.listprice = listprice;
    }

    public void setSaleprice(int saleprice) {
        this.saleprice = saleprice;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public void setSkuimage(String skuimage) {
        this.skuimage = skuimage;
    }

    public static final Creator<SkuInfo> CREATOR = new Creator<SkuInfo>() {
        @Override
        public SkuInfo createFromParcel(Parcel in) {
            return new SkuInfo(in);
        }

        @Override
        public SkuInfo[] newArray(int size) {
            return new SkuInfo[size];
        }
    };

    /**
     * Reads int, string, string, string, int, string, the order writeToParcel writes them. The two
     * prices are the only ints, at the first and fifth positions.
     */
    protected SkuInfo(Parcel in) {
        listprice = in.readInt();
        skuimage = in.readString();
        skuid = in.readString();
        displayname = in.readString();
        saleprice = in.readInt();
        departmentname = in.readString();
    }

    public SkuInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(listprice);
        dest.writeString(skuimage);
        dest.writeString(skuid);
        dest.writeString(displayname);
        dest.writeInt(saleprice);
        dest.writeString(departmentname);
    }
}
