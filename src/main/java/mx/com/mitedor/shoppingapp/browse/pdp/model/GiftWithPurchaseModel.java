/*
 * Carries a gift-with-purchase offer, meaning its name, image URL, enabled flag and digital flag,
 * and passes it between components as a Parcelable. writeToParcel and the protected Parcel
 * constructor must keep the same field order: two strings, then two bytes.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftWithPurchaseModel implements Parcelable {

    private String nameGWP;
    private String urlImageGWP;
    /**
     * Both flags default to false when the object is built with the no-argument constructor.
     */
    private boolean enableGWP;
    private boolean isDigital;

    public GiftWithPurchaseModel() {}

    public String getNameGWP() {
        return nameGWP;
    }

    public String getUrlImageGWP() {
        return urlImageGWP;
    }

    public boolean isDigital() {
        return isDigital;
    }

    public boolean isEnableGWP() {
        return enableGWP;
    }

    public void setDigital(boolean digital) {
        isDigital = digital;
    }

    public void setEnableGWP(boolean enableGWP) {
        this.enableGWP = enableGWP;
    }

    public void setNameGWP(String nameGWP) {
        this.nameGWP = nameGWP;
    }

    public void setUrlImageGWP(String urlImageGWP) {
        this.urlImageGWP = urlImageGWP;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.nameGWP);
        parcel.writeString(this.urlImageGWP);
        // Booleans are written as a byte of 1 or 0, because the parcel is written field by field
        // here.
        parcel.writeByte((byte)(this.enableGWP ? 1:0));
        parcel.writeByte((byte)(this.isDigital ? 1:0));
    }

    public static final Parcelable.Creator<GiftWithPurchaseModel> CREATOR
            = new Parcelable.Creator<GiftWithPurchaseModel>() {
        @Override
        public GiftWithPurchaseModel createFromParcel(Parcel parcel) {
            return new GiftWithPurchaseModel(parcel);
        }

        @Override
        public GiftWithPurchaseModel[] newArray(int size) {
            return new GiftWithPurchaseModel[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping any two reads would put values into
     * the wrong fields without any error, and any nonzero byte reads as true.
     */
    protected GiftWithPurchaseModel(Parcel in) {
        nameGWP = in.readString();
        urlImageGWP = in.readString();
        enableGWP = in.readByte() != 0;
        isDigital = in.readByte() != 0;
    }


}
