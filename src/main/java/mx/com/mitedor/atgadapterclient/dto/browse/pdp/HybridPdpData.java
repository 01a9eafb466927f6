/*
 * Pairs a DeliveryMode with a HybridAttributes bundle and parcels both as nested Parcelables.
 * writeToParcel writes deliveryMode first and hybridAttributes second, and the Parcel constructor
 * reads them back in that order.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

public class HybridPdpData implements Parcelable {
    private DeliveryMode deliveryMode;
    private HybridAttributes hybridAttributes;

    protected HybridPdpData(Parcel in) {
        // readParcelable needs a class loader to find the concrete class named in the parcel.
        // Either value comes back null if null was written.
        deliveryMode = in.readParcelable(DeliveryMode.class.getClassLoader());
        hybridAttributes = in.readParcelable(HybridAttributes.class.getClassLoader());
    }

    public DeliveryMode getDeliveryMode() {
        return deliveryMode;
    }

    public HybridAttributes getHybridAttributes() {
        return hybridAttributes;
    }

    public void setDeliveryMode(DeliveryMode deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setHybridAttributes(HybridAttributes hybridAttributes) {
        this.hybridAttributes = hybridAttributes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the object's own data, so each nested type
        // needs its CREATOR to be read back.
        dest.writeParcelable(deliveryMode, flags);
        dest.writeParcelable(hybridAttributes, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HybridPdpData> CREATOR = new Creator<HybridPdpData>() {
        @Override
        public HybridPdpData createFromParcel(Parcel in) {
            return new HybridPdpData(in);
        }

        @Override
        public HybridPdpData[] newArray(int size) {
            return new HybridPdpData[size];
        }
    };
}
