/*
 * Carries one rating category, a title and an integer score, as Serializable, as a Parcelable and
 * through Gson. The SerializedName annotations fix the JSON keys to the field names "iScore" and
 * "strTitle". The parcel holds the title first and then the score.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ObjRankingItem implements Serializable, Parcelable {

    @com.google.gson.annotations.SerializedName("iScore")
    private int iScore = 0;

    @com.google.gson.annotations.SerializedName("strTitle")
    private String strTitle;

    public ObjRankingItem() {}

    @com.google.gson.annotations.SerializedName("strTitle")
    public String getStrTitle() {
        return strTitle;
    }

    @com.google.gson.annotations.SerializedName("iScore")
    public int getiScore() {
        return iScore;
    }

    @com.google.gson.annotations.SerializedName("strTitle")
    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }
    @com.google.gson.annotations.SerializedName("iScore")
    public void setiScore(int iScore) {
        this.iScore = iScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the Parcel constructor, which reads the string first and then the
        // int.
        parcel.writeString(this.strTitle);
        parcel.writeInt(this.iScore);
    }

    public static final Creator<ObjRankingItem> CREATOR
            = new Creator<ObjRankingItem>() {
        @Override
        public ObjRankingItem createFromParcel(Parcel parcel) {
            return new ObjRankingItem(parcel);
        }

        @Override
        public ObjRankingItem[] newArray(int size) {
            return new ObjRankingItem[size];
        }
    };

    /**
     * Reads back in the order writeToParcel wrote: title, then score.
     */
    protected ObjRankingItem(Parcel in) {
        strTitle = in.readString();
        iScore = in.readInt();
    }

}
