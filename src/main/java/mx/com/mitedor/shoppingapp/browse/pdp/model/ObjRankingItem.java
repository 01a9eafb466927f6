package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One rating row that can be passed either as Serializable or as a Parcelable.
 */
public class ObjRankingItem implements Serializable, Parcelable {

    @util.u5.c("iScore")
    private int iScore = 0;

    @util.u5.c("strTitle")
    private String strTitle;

    public ObjRankingItem() {}

    @util.u5.c("strTitle")
    public String getStrTitle() {
        return strTitle;
    }

    @util.u5.c("iScore")
    public int getiScore() {
        return iScore;
    }

    @util.u5.c("strTitle")
    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }
    @util.u5.c("iScore")
    public void setiScore(int iScore) {
        this.iScore = iScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Title is written first, then score. The Parcel constructor must read them in that order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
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
     * Reads title, then score, matching writeToParcel.
     */
    protected ObjRankingItem(Parcel in) {
        strTitle = in.readString();
        iScore = in.readInt();
    }

}
