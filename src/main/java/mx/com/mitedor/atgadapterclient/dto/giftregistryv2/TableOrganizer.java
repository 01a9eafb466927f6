/*
 * Holds a tool name and three table counts (total, assigned to guests, and available) and parcels
 * them as one string followed by three ints.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class TableOrganizer implements Parcelable{
    private String toolName;
    /**
     * All three counts are separate fields set by callers. Nothing here derives availableTables
     * from the other two or checks that they add up.
     */
    private int totalTableCount;
    private int tablesAssignedToGuest;
    private int availableTables;

    public int getAvailableTables() {
        return availableTables;
    }

    public int getTablesAssignedToGuest() {
        return tablesAssignedToGuest;
    }

    public String getToolName() {
        return toolName;
    }

    public int getTotalTableCount() {
        return totalTableCount;
    }

    public void setAvailableTables(int availableTables) {
        this.availableTables = availableTables;
    }

    public void setTablesAssignedToGuest(int tablesAssignedToGuest) {
        this.tablesAssignedToGuest = tablesAssignedToGuest;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    public void setTotalTableCount(int totalTableCount) {
        this.totalTableCount = totalTableCount;
    }

    /**
     * Android uses this to rebuild instances from a parcel through the protected constructor.
     */
    public static final Creator<TableOrganizer> CREATOR = new Creator<TableOrganizer>() {
        @Override
        public TableOrganizer createFromParcel(Parcel in) {
            return new TableOrganizer(in);
        }

        @Override
        public TableOrganizer[] newArray(int size) {
            return new TableOrganizer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.toolName);
        dest.writeInt(this.totalTableCount);
        dest.writeInt(this.tablesAssignedToGuest);
        dest.writeInt(this.availableTables);
    }

    public TableOrganizer() {

    }

    protected TableOrganizer(Parcel in) {
        this.toolName = in.readString();
        this.totalTableCount = in.readInt();
        this.tablesAssignedToGuest = in.readInt();
        this.availableTables = in.readInt();
    }
}
