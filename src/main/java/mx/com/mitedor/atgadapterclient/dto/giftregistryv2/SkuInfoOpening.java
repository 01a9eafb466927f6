/*
 * Pairs a SKU name with a SKU id and makes the pair Parcelable. writeToParcel and the Parcel
 * constructor both handle skuName first and skuId second.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class SkuInfoOpening implements Parcelable{
    private String skuName;
    private String skuId;

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public static final Creator<SkuInfoOpening> CREATOR = new Creator<SkuInfoOpening>() {
        @Override
        public SkuInfoOpening createFromParcel(Parcel in) {
            return new SkuInfoOpening(in);
        }

        @Override
        public SkuInfoOpening[] newArray(int size) {
            return new SkuInfoOpening[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuName);
        dest.writeString(skuId);
    }

    public SkuInfoOpening(){

    }

    protected SkuInfoOpening(Parcel in) {
        this.skuName = in.readString();
        this.skuId = in.readString();
    }
}
