/*
 * Holds one carrier plan as a display name and a SKU. AirtimeData builds one for each carrier
 * product or internet product. The class is Parcelable so plan lists can travel between Android
 * components.
 */
package util.airtime2;

import android.os.Parcel;
import android.os.Parcelable;

public class CarrierPlan  implements Parcelable {

    private String displayName;
    private String sku;

    public CarrierPlan() { }

    public String getSku() { return sku; }

    public String getDisplayName() { return displayName; }

    public void setSku(String sku) { this.sku = sku; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayName);
        dest.writeString(this.sku);
    }

    /**
     * Reads the display name and then the SKU, the same order writeToParcel uses. Swapping either
     * side would put names into SKUs.
     */
    protected CarrierPlan(Parcel in) {
        this.displayName = in.readString();
        this.sku = in.readString();
    }

    public static final Parcelable.Creator<CarrierPlan> CREATOR = new Parcelable.Creator<CarrierPlan>() {
        @Override
        public CarrierPlan createFromParcel(Parcel source) { return new CarrierPlan(source); }

        @Override
        public CarrierPlan[] newArray(int size) { return new CarrierPlan[size]; }
    };
}
