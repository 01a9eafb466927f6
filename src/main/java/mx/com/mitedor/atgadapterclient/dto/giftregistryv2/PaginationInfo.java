/*
 * Holds paging counters as plain ints: total record count, records per page and current page. The
 * class passes them between Android components as a Parcelable.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class PaginationInfo implements Parcelable {

    private int totalNoOfRecords;

    private int recordsPerPage;

    /**
     * No range is enforced here. Zero or negative values are stored as given, and nothing checks
     * that currentPage fits the total and page size.
     */
    private int currentPage;

    public PaginationInfo(){

    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getRecordsPerPage() {
        return recordsPerPage;
    }

    public int getTotalNoOfRecords() {
        return totalNoOfRecords;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setRecordsPerPage(int recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    public void setTotalNoOfRecords(int totalNoOfRecords) {
        this.totalNoOfRecords = totalNoOfRecords;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints go out as total, per page, then current, and the Parcel constructor must
        // read them in that order. Swapping two reads would, for example, turn 45 records at 10
        // per page into 10 records at 45 per page.
        dest.writeInt(this.totalNoOfRecords);
        dest.writeInt(this.recordsPerPage);
        dest.writeInt(this.currentPage);
    }

    protected PaginationInfo(Parcel in) {
        this.totalNoOfRecords = in.readInt();
        this.recordsPerPage = in.readInt();
        this.currentPage = in.readInt();
    }

    public static final Parcelable.Creator<PaginationInfo> CREATOR = new Parcelable.Creator<PaginationInfo>() {
        @Override
        public PaginationInfo createFromParcel(Parcel source) {
            return new PaginationInfo(source);
        }

        @Override
        public PaginationInfo[] newArray(int size) {
            return new PaginationInfo[size];
        }
    };
}
