/*
 * Bundles layout statistics and parcels them: table count, unassigned seat count, seat count and a
 * nested VenueDimension. The nested dimension is written between the ints with writeParcelable, so
 * the reads must follow exactly the same sequence.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class TableStatistics implements Parcelable{
    private int tableCount;
    /**
     * Stored as given; nothing here computes it from seatCount or checks that it does not exceed
     * seatCount.
     */
    private int unassignedSeatCount;
    private VenueDimension venueDimension;
    private int seatCount;

    public int getSeatCount() {
        return seatCount;
    }

    public int getTableCount() {
        return tableCount;
    }

    public int getUnassignedSeatCount() {
        return unassignedSeatCount;
    }

    public VenueDimension getVenueDimension() {
        return venueDimension;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public void setTableCount(int tableCount) {
        this.tableCount = tableCount;
    }

    public void setUnassignedSeatCount(int unassignedSeatCount) {
        this.unassignedSeatCount = unassignedSeatCount;
    }

    public void setVenueDimension(VenueDimension venueDimension) {
        this.venueDimension = venueDimension;
    }

    public static final Creator<TableStatistics> CREATOR = new Creator<TableStatistics>() {
        @Override
        public TableStatistics createFromParcel(Parcel in) {
            return new TableStatistics(in);
        }

        @Override
        public TableStatistics[] newArray(int size) {
            return new TableStatistics[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tableCount);
        dest.writeInt(this.unassignedSeatCount);
        // The dimension sits between unassignedSeatCount and seatCount in the parcel.
        // readParcelable needs the VenueDimension class loader to find the class named in the
        // stream, and a null dimension comes back as null.
        dest.writeParcelable(this.venueDimension, flags);
        dest.writeInt(this.seatCount);
    }

    public TableStatistics() {

    }

    protected TableStatistics(Parcel in) {
        this.tableCount = in.readInt();
        this.unassignedSeatCount = in.readInt();
        this.venueDimension = in.readParcelable(VenueDimension.class.getClassLoader());
        this.seatCount = in.readInt();
    }
}
