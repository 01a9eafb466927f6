/*
 * Holds two lists of promotion strings and lets them travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * lpPromotions then otherPromotions. CREATOR is the hook the platform calls to rebuild instances
 * from a parcel.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Dto for Promotions
 */
public class Promotions implements android.os.Parcelable {

    private List<String> lpPromotions;
    private List<String> otherPromotions;

    public Promotions() {

    }


    public List<String> getLpPromotions() {
        return lpPromotions;
    }

    public List<String> getOtherPromotions() {
        return otherPromotions;
    }

    public void setLpPromotions(List<String> lpPromotions) {
        this.lpPromotions = lpPromotions;
    }

    public void setOtherPromotions(List<String> otherPromotions) {
        this.otherPromotions = otherPromotions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order defines the parcel layout. Swapping these two lines without swapping the
        // reads in the Parcel constructor would put each list into the other field.
        parcel.writeStringList(lpPromotions);
        parcel.writeStringList(otherPromotions);

    }

    protected Promotions(Parcel in) {
        lpPromotions = in.createStringArrayList();
        otherPromotions = in.createStringArrayList();
    }


    public static final Creator<Promotions> CREATOR = new Creator<Promotions>() {
        @Override
        public Promotions createFromParcel(Parcel in) {
            return new Promotions(in);
        }

        @Override
        public Promotions[] newArray(int size) {

            return new Promotions[size];
        }
    };
}
