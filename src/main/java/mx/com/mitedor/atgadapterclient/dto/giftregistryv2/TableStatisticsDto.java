/*
 * Wraps a single TableStatistics in an AtgAdapterDto subtype and makes that wrapper Parcelable.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class TableStatisticsDto extends AtgAdapterDto implements Parcelable{

    private TableStatistics tableStatistics;

    public TableStatistics getTableStatistics() {
        return tableStatistics;
    }

    public void setTableStatistics(TableStatistics tableStatistics) {
        this.tableStatistics = tableStatistics;
    }

    public static final Creator<TableStatisticsDto> CREATOR = new Creator<TableStatisticsDto>() {
        @Override
        public TableStatisticsDto createFromParcel(Parcel in) {
            return new TableStatisticsDto(in);
        }

        @Override
        public TableStatisticsDto[] newArray(int size) {
            return new TableStatisticsDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.tableStatistics, flags);
    }

    public TableStatisticsDto() {

    }

    protected TableStatisticsDto(Parcel in) {
        // The TableStatistics class loader lets readParcelable resolve the class name stored by
        // writeParcelable; if null was written, the field stays null.
        this.tableStatistics = in.readParcelable(TableStatistics.class.getClassLoader());
    }
}
