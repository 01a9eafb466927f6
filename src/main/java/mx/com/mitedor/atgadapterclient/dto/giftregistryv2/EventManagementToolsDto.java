/*
 * Groups three nested tool objects, a table organizer, a guest list and a virtual invitation, into
 * one AtgAdapterDto that can be parcelled. Each is written with writeParcelable and read back with
 * readParcelable in the same order, so any of them may be null.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class EventManagementToolsDto extends AtgAdapterDto implements Parcelable {

    private TableOrganizer tableOrganizer;
    private GuestList guestList;
    private VirtualInvitation virtualInvitation;

    public GuestList getGuestList() {
        return guestList;
    }

    public TableOrganizer getTableOrganizer() {
        return tableOrganizer;
    }

    public VirtualInvitation getVirtualInvitation() {
        return virtualInvitation;
    }

    public void setGuestList(GuestList guestList) {
        this.guestList = guestList;
    }

    public void setTableOrganizer(TableOrganizer tableOrganizer) {
        this.tableOrganizer = tableOrganizer;
    }

    public void setVirtualInvitation(VirtualInvitation virtualInvitation) {
        this.virtualInvitation = virtualInvitation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public EventManagementToolsDto() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order tableOrganizer, guestList, virtualInvitation must match the Parcel
        // constructor, which is declared below this method in this class.
        dest.writeParcelable(tableOrganizer,flags);
        dest.writeParcelable(guestList,flags);
        dest.writeParcelable(virtualInvitation,flags);
    }

    protected EventManagementToolsDto(Parcel in) {
        // Each read uses the nested type's own class loader to resolve the class name that
        // writeParcelable stored.
        tableOrganizer = in.readParcelable(TableOrganizer.class.getClassLoader());
        guestList = in.readParcelable(GuestList.class.getClassLoader());
        virtualInvitation = in.readParcelable(VirtualInvitation.class.getClassLoader());
    }

    /**
     * readParcelable uses this CREATOR when this object is itself nested inside another parcel.
     */
    public static final Creator<EventManagementToolsDto> CREATOR = new Creator<EventManagementToolsDto>() {
        @Override
        public EventManagementToolsDto createFromParcel(Parcel in) {
            return new EventManagementToolsDto(in);
        }

        @Override
        public EventManagementToolsDto[] newArray(int size) {
            return new EventManagementToolsDto[size];
        }
    };
}
