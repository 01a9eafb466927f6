/*
 * Holds the estimated delivery date details for a product page: whether the estimate is enabled,
 * the estimate text, a special-sale flag, a start/end day range, an error message and three more
 * estimate strings. It travels between Android components as a Parcelable. writeToParcel and the
 * parcel constructor must use the same field order and the same encodings, because the parcel
 * carries no field names.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliveryDateInfo implements Parcelable {



    private Boolean eddEnabled = null;
    private String edd = null;
    private Boolean isSpecialSale = null;
    private Integer startDayRangeSL = null;
    private Integer endDayRangeSL = null;
    private String eddErrorMessages = null;
    private String eddSLCC = null;
    private String eddSLHome = null;
    private String eddBTHome = null;



    protected DeliveryDateInfo(Parcel in) {
        // Boolean is decoded from one byte: 0 means null, 1 means true, and 2 means false. For
        // example, false is written as 2, and 2 == 1 is false, so it reads back as false rather
        // than null.
        byte tmpEddEnabled = in.readByte();
        eddEnabled = tmpEddEnabled == 0 ? null : tmpEddEnabled == 1;
        edd = in.readString();
        byte tmpIsSpecialSale = in.readByte();
        isSpecialSale = tmpIsSpecialSale == 0 ? null : tmpIsSpecialSale == 1;
        // Each Integer is written as a presence byte followed by the int only when the byte is 1.
        // Reading the int when the byte is 0 would take the next field's bytes instead.
        if (in.readByte() == 0) {
            startDayRangeSL = null;
        } else {
            startDayRangeSL = in.readInt();
        }
        if (in.readByte() == 0) {
            endDayRangeSL = null;
        } else {
            endDayRangeSL = in.readInt();
        }
        eddErrorMessages = in.readString();
        eddSLCC = in.readString();
        eddSLHome = in.readString();
        eddBTHome = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance, and newArray to make an array of null
     * slots.
     */
    public static final Creator<DeliveryDateInfo> CREATOR = new Creator<DeliveryDateInfo>() {
        @Override
        public DeliveryDateInfo createFromParcel(Parcel in) {
            return new DeliveryDateInfo(in);
        }

        @Override
        public DeliveryDateInfo[] newArray(int size) {
            return new DeliveryDateInfo[size];
        }
    };

    public String getEdd() {
        return edd;
    }

    public String getEddBTHome() {
        return eddBTHome;
    }

    public Boolean getEddEnabled() {
        return eddEnabled;
    }

    public String getEddErrorMessages() {
        return eddErrorMessages;
    }

    public String getEddSLCC() {
        return eddSLCC;
    }

    public String getEddSLHome() {
        return eddSLHome;
    }

    public Integer getEndDayRangeSL() {
        return endDayRangeSL;
    }

    public Boolean getSpecialSale() {
        return isSpecialSale;
    }

    public Integer getStartDayRangeSL() {
        return startDayRangeSL;
    }

    public void setEdd(String edd) {
        this.edd = edd;
    }

    public void setEddBTHome(String eddBTHome) {
        this.eddBTHome = eddBTHome;
    }

    public void setEddEnabled(Boolean eddEnabled) {
        this.eddEnabled = eddEnabled;
    }

    public void setEddErrorMessages(String eddErrorMessages) {
        this.eddErrorMessages = eddErrorMessages;
    }

    public void setEddSLCC(String eddSLCC) {
        this.eddSLCC = eddSLCC;
    }

    public void setEddSLHome(String eddSLHome) {
        this.eddSLHome = eddSLHome;
    }

    public void setEndDayRangeSL(Integer endDayRangeSL) {
        this.endDayRangeSL = endDayRangeSL;
    }

    public void setSpecialSale(Boolean specialSale) {
        isSpecialSale = specialSale;
    }

    public void setStartDayRangeSL(Integer startDayRangeSL) {
        this.startDayRangeSL = startDayRangeSL;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A three-way byte keeps null separate from false. null becomes 0, true becomes 1 and
        // false becomes 2, which the constructor reverses.
        dest.writeByte((byte) (eddEnabled == null ? 0 : eddEnabled ? 1 : 2));
        dest.writeString(edd);
        dest.writeByte((byte) (isSpecialSale == null ? 0 : isSpecialSale ? 1 : 2));
        // A null range writes only the 0 byte. A value such as 3 writes the byte 1 followed by the
        // int 3, which adds four more bytes.
        if (startDayRangeSL == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(startDayRangeSL);
        }
        if (endDayRangeSL == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(endDayRangeSL);
        }
        // The four trailing strings use writeString, which handles null directly, so they need no
        // presence byte.
        dest.writeString(eddErrorMessages);
        dest.writeString(eddSLCC);
        dest.writeString(eddSLHome);
        dest.writeString(eddBTHome);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
