/*
 * Holds the number of one- to five-star ratings as nullable Integers and makes them Parcelable.
 * Each count is written as a presence byte, followed by the int itself only when the byte is 1, so
 * a null count comes back as null instead of turning into zero. The Parcel constructor and
 * writeToParcel must walk the fields in the same order, from one star to five. The sole
 * constructor is protected and takes a Parcel, so code outside the package gets instances through
 * CREATOR.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

public class RatingDetails implements Parcelable {
    private Integer oneStarRatingCount;
    private Integer twoStarRatingCount;
    private Integer threeStarRatingCount;
    private Integer fourStarRatingCount;
    private Integer fiveStarRatingCount;

    /**
     * Reads fields in exactly the order writeToParcel wrote them, and treats any nonzero flag as
     * present. A zero flag consumes no int, so a missing count does not shift the fields that
     * follow it.
     */
    protected RatingDetails(Parcel in) {
        if (in.readByte() == 0) {
            oneStarRatingCount = null;
        } else {
            oneStarRatingCount = in.readInt();
        }
        if (in.readByte() == 0) {
            twoStarRatingCount = null;
        } else {
            twoStarRatingCount = in.readInt();
        }
        if (in.readByte() == 0) {
            threeStarRatingCount = null;
        } else {
            threeStarRatingCount = in.readInt();
        }
        if (in.readByte() == 0) {
            fourStarRatingCount = null;
        } else {
            fourStarRatingCount = in.readInt();
        }
        if (in.readByte() == 0) {
            fiveStarRatingCount = null;
        } else {
            fiveStarRatingCount = in.readInt();
        }
    }

    /**
     * Follows the Parcelable contract: createFromParcel delegates to the protected constructor,
     * and newArray supplies typed arrays when arrays of this class are parcelled.
     */
    public static final Creator<RatingDetails> CREATOR = new Creator<RatingDetails>() {
        @Override
        public RatingDetails createFromParcel(Parcel in) {
            return new RatingDetails(in);
        }

        @Override
        public RatingDetails[] newArray(int size) {
            return new RatingDetails[size];
        }
    };

    public Integer getFiveStarRatingCount() {
        return fiveStarRatingCount;
    }

    public Integer getFourStarRatingCount() {
        return fourStarRatingCount;
    }

    public Integer getOneStarRatingCount() {
        return oneStarRatingCount;
    }

    public Integer getThreeStarRatingCount() {
        return threeStarRatingCount;
    }

    public Integer getTwoStarRatingCount() {
        return twoStarRatingCount;
    }

    public void setFiveStarRatingCount(Integer fiveStarRatingCount) {
        this.fiveStarRatingCount = fiveStarRatingCount;
    }

    public void setFourStarRatingCount(Integer fourStarRatingCount) {
        this.fourStarRatingCount = fourStarRatingCount;
    }

    public void setOneStarRatingCount(Integer oneStarRatingCount) {
        this.oneStarRatingCount = oneStarRatingCount;
    }

    public void setThreeStarRatingCount(Integer threeStarRatingCount) {
        this.threeStarRatingCount = threeStarRatingCount;
    }

    public void setTwoStarRatingCount(Integer twoStarRatingCount) {
        this.twoStarRatingCount = twoStarRatingCount;
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example layout: with one star null, two stars 4 and the rest null, the parcel gets bytes 0
     * and 1, then int 4, then bytes 0, 0, 0. Writing an int without its flag, or skipping a flag
     * for a null count, would misalign every later read.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (oneStarRatingCount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(oneStarRatingCount);
        }
        if (twoStarRatingCount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(twoStarRatingCount);
        }
        if (threeStarRatingCount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(threeStarRatingCount);
        }
        if (fourStarRatingCount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(fourStarRatingCount);
        }
        if (fiveStarRatingCount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(fiveStarRatingCount);
        }
    }
}
