/*
 * Describes which delivery forms a product offers: digital and physical availability, the SKU for
 * each form, and a default option. It is passed between Android components as a Parcelable. The
 * constructor and writeToParcel must keep the same order: the two availability bytes first, then
 * physicalSku, digitalSku and defaultOption.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliveryMode implements Parcelable{

    private Boolean digitalAvailable  = null;
    private Boolean physicalAvailable = null;
    private String physicalSku  = null;
    private String digitalSku  = null;
    private String defaultOption  = null;

    protected DeliveryMode(Parcel in) {
        // Each availability flag is one byte: 0 is null, 1 is true, and any other value is false.
        // writeToParcel uses 2 for false.
        byte tmpDigitalAvailable = in.readByte();
        digitalAvailable = tmpDigitalAvailable == 0 ? null : tmpDigitalAvailable == 1;
        byte tmpPhysicalAvailable = in.readByte();
        physicalAvailable = tmpPhysicalAvailable == 0 ? null : tmpPhysicalAvailable == 1;
        // The strings are read after both flag bytes, in the order physicalSku, digitalSku,
        // defaultOption. Swapping them here without also swapping them in writeToParcel would
        // exchange the two SKUs.
        physicalSku = in.readString();
        digitalSku = in.readString();
        defaultOption = in.readString();
    }

    /**
     * Android uses this to rebuild a DeliveryMode from a parcel; newArray only allocates null
     * slots.
     */
    public static final Creator<DeliveryMode> CREATOR = new Creator<DeliveryMode>() {
        @Override
        public DeliveryMode createFromParcel(Parcel in) {
            return new DeliveryMode(in);
        }

        @Override
        public DeliveryMode[] newArray(int size) {
            return new DeliveryMode[size];
        }
    };

    public String getDefaultOption() {
        return defaultOption;
    }

    public Boolean getDigitalAvailable() {
        return digitalAvailable;
    }

    public String getDigitalSku() {
        return digitalSku;
    }

    public Boolean getPhysicalAvailable() {
        return physicalAvailable;
    }

    public String getPhysicalSku() {
        return physicalSku;
    }

    public void setDefaultOption(String defaultOption) {
        this.defaultOption = defaultOption;
    }

    public void setDigitalAvailable(Boolean digitalAvailable) {
        this.digitalAvailable = digitalAvailable;
    }

    public void setDigitalSku(String digitalSku) {
        this.digitalSku = digitalSku;
    }

    public void setPhysicalAvailable(Boolean physicalAvailable) {
        this.physicalAvailable = physicalAvailable;
    }

    public void setPhysicalSku(String physicalSku) {
        this.physicalSku = physicalSku;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null flag writes 0, true writes 1 and false writes 2, so three states survive a single
        // byte. For example, physicalAvailable = false produces the byte 2.
        dest.writeByte((byte) (digitalAvailable == null ? 0 : digitalAvailable ? 1 : 2));
        dest.writeByte((byte) (physicalAvailable == null ? 0 : physicalAvailable ? 1 : 2));
        dest.writeString(physicalSku);
        dest.writeString(digitalSku);
        dest.writeString(defaultOption);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
