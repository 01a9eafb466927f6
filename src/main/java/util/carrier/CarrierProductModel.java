/*
 * Carries a product's display name and SKU, copied from a CarrierProduct, and exposes them as the
 * screen name and analytics name that ScreenInfo asks for. It is Parcelable: it writes its three
 * strings to a Parcel and CREATOR reads them back into a new instance.
 */
package util.carrier;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.airtime.CarrierProduct;

import util.base2.ScreenInfo;

public class CarrierProductModel extends ScreenInfo implements Parcelable {

    private String displayName;
    private String sku;
    @Override
    public String getScreenName() {
        return displayName;
    }

    @Override
    public String getAnalyticsName() {
        return sku;
    }

    private String extra = "";
    public CarrierProductModel(CarrierProduct product){
        displayName = product.getDisplayName();
        sku = product.getSku();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeString(sku);
        // The write order here (display name, SKU, then extra) must match the read order in the
        // Parcel constructor, because Parcel strings are read back by position.
        dest.writeString(extra);
    }

    /**
     * Leaves the name and SKU null and extra as an empty string.
     */
    public CarrierProductModel(){}

    public CarrierProductModel(Parcel source) {
        this.displayName = source.readString();
        this.sku = source.readString();
        this.extra = source.readString();

    }

    public static final Creator<CarrierProductModel> CREATOR = new Creator<CarrierProductModel>() {
        @Override
        public CarrierProductModel createFromParcel(Parcel source) {
            return new CarrierProductModel(source);
        }

        @Override
        public CarrierProductModel[] newArray(int size) {
            return new CarrierProductModel[size];
        }
    };
}
