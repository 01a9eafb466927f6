/*
 * Holds a carrier product's display name and SKU, built either from a product DTO or from a
 * selection dialog option, and exposes them to the ScreenInfo base as screen name and analytics
 * name. It is Parcelable so it can travel in bundles, and writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package util.airtime6;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.airtime.CarrierProduct;

import util.base2.ScreenInfo;
import util.ui.SelectionDialog;

public class CarrierProductModel extends ScreenInfo implements Parcelable {

    private String displayName;
    private String sku;

    public CarrierProductModel(CarrierProduct carrierProduct) {
        this.displayName = carrierProduct.getDisplayName();
        this.sku = carrierProduct.getSku();
    }

    public CarrierProductModel() {
    }

    /**
     * Maps the option's product name to the display name and its value to the SKU, through the
     * setters on an empty instance.
     */
    public static CarrierProductModel fromOption(SelectionDialog.Selection option) {
        CarrierProductModel carrierProduct = new CarrierProductModel();
        carrierProduct.setDisplayName(option.getProductName());
        carrierProduct.setSku(option.getValue());
        return carrierProduct;
    }

    @Override
    public String getScreenName() {
        return displayName;
    }

    @Override
    public String getAnalyticsName() {
        return sku;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Writes display name then SKU; reordering here without changing the Parcel constructor would
     * swap the two on restore.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayName);
        dest.writeString(this.sku);
    }

    public CarrierProductModel(Parcel parcel) {
        this.displayName = parcel.readString();
        this.sku = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CarrierProductModel> CREATOR = new Parcelable.Creator<CarrierProductModel>() {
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
