/*
 * Groups a purchased-item count with three nested groups of physical, electronic and personal
 * items, and moves them across Android components as a Parcelable. writeToParcel writes the count
 * followed by the three nested objects, and the Parcel constructor, reached through CREATOR, reads
 * them back in that exact order. Unlike ItemInfo and MessageInfo, its fields carry no Gson
 * annotations.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemsInfo implements Parcelable {

    /**
     * Stored as a plain int next to the nested groups. Nothing here derives it from them, so it
     * changes only through its setter or the Parcel.
     */
    private int totalPurchasedItemsCount;
    private PhysicalItemInfo physicalItemInfo;
    private ElectronicItemInfo electronicItemInfo;
    private PersonalItemInfo personalItemInfo;

    public ElectronicItemInfo getElectronicItemInfo() {
        return electronicItemInfo;
    }

    public PersonalItemInfo getPersonalItemInfo() {
        return personalItemInfo;
    }

    public PhysicalItemInfo getPhysicalItemInfo() {
        return physicalItemInfo;
    }

    public int getTotalPurchasedItemsCount() {
        return totalPurchasedItemsCount;
    }

    public void setElectronicItemInfo(ElectronicItemInfo electronicItemInfo) {
        this.electronicItemInfo = electronicItemInfo;
    }

    public void setPersonalItemInfo(PersonalItemInfo personalItemInfo) {
        this.personalItemInfo = personalItemInfo;
    }

    public void setPhysicalItemInfo(PhysicalItemInfo physicalItemInfo) {
        this.physicalItemInfo = physicalItemInfo;
    }

    public void setTotalPurchasedItemsCount(int totalPurchasedItemsCount) {
        this.totalPurchasedItemsCount = totalPurchasedItemsCount;
    }

    /**
     * The int must come first, then physical, electronic and personal, because the constructor
     * reads in that order. Any mismatch would hand the bytes of one type to another type's reader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalPurchasedItemsCount);
        // writeParcelable writes a null marker for an absent group, so any of the three may be
        // null after reading.
        dest.writeParcelable(this.physicalItemInfo, flags);
        dest.writeParcelable(this.electronicItemInfo, flags);
        dest.writeParcelable(this.personalItemInfo, flags);
    }

    public ItemsInfo() {
    }

    /**
     * Each class loader lets readParcelable find the CREATOR of the class that writeParcelable
     * recorded.
     */
    protected ItemsInfo(Parcel in) {
        this.totalPurchasedItemsCount = in.readInt();
        this.physicalItemInfo = in.readParcelable(PhysicalItemInfo.class.getClassLoader());
        this.electronicItemInfo = in.readParcelable(ElectronicItemInfo.class.getClassLoader());
        this.personalItemInfo = in.readParcelable(PersonalItemInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemsInfo> CREATOR = new Creator<ItemsInfo>() {
        @Override
        public ItemsInfo createFromParcel(Parcel source) {
            return new ItemsInfo(source);
        }

        @Override
        public ItemsInfo[] newArray(int size) {
            return new ItemsInfo[size];
        }
    };
}
