/*
 * Holds a table's x and y coordinates as strings rather than numbers, and parcels them with x
 * first and then y.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class TablePosition implements Parcelable{
    /**
     * Kept as text exactly as set; this class parses and checks nothing, and writeString carries a
     * null through as null.
     */
    private String xAxis;
    private String yAxis;

    public String getXAxis() {
        return xAxis;
    }

    public String getYAxis() {
        return yAxis;
    }

    public void setXAxis(String xAxis) {
        this.xAxis = xAxis;
    }

    public void setYAxis(String yAxis) {
        this.yAxis = yAxis;
    }

    public static final Creator<TablePosition> CREATOR = new Creator<TablePosition>() {
        @Override
        public TablePosition createFromParcel(Parcel in) {
            return new TablePosition(in);
        }

        @Override
        public TablePosition[] newArray(int size) {
            return new TablePosition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the constructor's reads; because both are strings, a mismatch would swap
        // the axes rather than fail.
        dest.writeString(this.xAxis);
        dest.writeString(this.yAxis);
    }

    public TablePosition() {

    }

    protected TablePosition(Parcel in) {
        this.xAxis = in.readString();
        this.yAxis = in.readString();
    }
}
