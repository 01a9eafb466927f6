/*
 * Describes one table record: id, name, type code, seat count, position and the guests at it, all
 * Parcelable. Nested values travel as parcelables of their own: TablePosition through
 * writeParcelable, and the guests as a typed list of GuestTableInfo.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TableInfo implements Parcelable {

    private String tableId;
    private String tableName;
    private int seatCount;
    private int tableType;
    private TablePosition tablePosition;

    private List<GuestTableInfo> guestInfo = null;

    public List<GuestTableInfo> getGuestInfo() {
        return guestInfo;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public String getTableId() {
        return tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public TablePosition getTablePosition() {
        return tablePosition;
    }

    public int getTableType() {
        return tableType;
    }

    public void setGuestInfo(List<GuestTableInfo> guestInfo) {
        this.guestInfo = guestInfo;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTablePosition(TablePosition tablePosition) {
        this.tablePosition = tablePosition;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    public static final Creator<TableInfo> CREATOR = new Creator<TableInfo>() {
        @Override
        public TableInfo createFromParcel(Parcel in) {
            return new TableInfo(in);
        }

        @Override
        public TableInfo[] newArray(int size) {
            return new TableInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tableId);
        dest.writeString(this.tableName);
        dest.writeInt(this.tableType);
        dest.writeInt(this.seatCount);
        // writeParcelable stores the class name ahead of the contents, and the constructor passes
        // the TablePosition class loader so readParcelable can resolve it. A null position comes
        // back as null.
        dest.writeParcelable(this.tablePosition, flags);
        dest.writeTypedList(this.guestInfo);
    }

    public TableInfo(){

    }

    protected TableInfo(Parcel in) {
        this.tableId = in.readString();
        this.tableName = in.readString();
        this.tableType = in.readInt();
        this.seatCount = in.readInt();
        this.tablePosition = in.readParcelable(TablePosition.class.getClassLoader());
        this.guestInfo = in.createTypedArrayList(GuestTableInfo.CREATOR);
    }

}
