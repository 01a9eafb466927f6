/*
 * Holds the transfer options for an event together with three flags and an employee card list, and
 * parcels them for Android. writeToParcel and the Parcel constructor share one order: the three
 * flags, then the card list, then the options object.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetTransferenceOptionsDto
        extends AtgAdapterDto
        implements Parcelable {

    public GetTransferenceOptionsDto() {
    }


    private boolean isEmployee;
    private boolean migratedEvent;
    private boolean isClosingGiftEligible;
    /**
     * Starts as null; a parcel round trip keeps it null, because createTypedArrayList returns null
     * for a null written list.
     */
    private List<EmployeeCardInfo> employeeCardInfo = null;
    private TransferenceOptions transferenceOptions;

    public List<EmployeeCardInfo> getEmployeeCardInfo() {
        return employeeCardInfo;
    }

    public TransferenceOptions getTransferenceOptions() {
        return transferenceOptions;
    }

    public boolean isIsClosingGiftEligible() {
        return isClosingGiftEligible;
    }

    public boolean isIsEmployee() {
        return isEmployee;
    }

    public boolean isMigratedEvent() {
        return migratedEvent;
    }

    public void setEmployeeCardInfo(List<EmployeeCardInfo> employeeCardInfo) {
        this.employeeCardInfo = employeeCardInfo;
    }

    public void setIsClosingGiftEligible(boolean isClosingGiftEligible) {
        this.isClosingGiftEligible = isClosingGiftEligible;
    }

    public void setIsEmployee(boolean isEmployee) {
        this.isEmployee = isEmployee;
    }

    public void setMigratedEvent(boolean migratedEvent) {
        this.migratedEvent = migratedEvent;
    }

    public void setTransferenceOptions(TransferenceOptions transferenceOptions) {
        this.transferenceOptions = transferenceOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each flag goes in as one byte, 1 for true and 0 for false.
        parcel.writeByte(this.isEmployee ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.migratedEvent ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isClosingGiftEligible ? (byte) 1 : (byte) 0);
        // writeTypedList omits element class names, so the reader depends on
        // EmployeeCardInfo.CREATOR to rebuild the cards.
        parcel.writeTypedList(this.employeeCardInfo);
        // writeParcelable records the class name so readParcelable can find the type; null is
        // written as a marker and read back as null.
        parcel.writeParcelable(this.transferenceOptions, i);
    }

    public static final Parcelable.Creator<GetTransferenceOptionsDto> CREATOR =
            new Parcelable.Creator<GetTransferenceOptionsDto>() {
                @Override
                public GetTransferenceOptionsDto createFromParcel(Parcel parcel) {
                    return new GetTransferenceOptionsDto(parcel);
                }

                @Override
                public GetTransferenceOptionsDto[] newArray(int i) {
                    return new GetTransferenceOptionsDto[i];
                }
            };

    protected GetTransferenceOptionsDto(Parcel parcel) {
        // Any nonzero byte counts as true, so the 1 written above reads back as true and 0 as
        // false; the three reads must stay in the write order.
        this.isEmployee = parcel.readByte() != 0;
        this.migratedEvent = parcel.readByte() != 0;
        this.isClosingGiftEligible = parcel.readByte() != 0;
        this.employeeCardInfo = parcel.createTypedArrayList(EmployeeCardInfo.CREATOR);
        this.transferenceOptions = parcel.readParcelable(TransferenceOptions.class.getClassLoader());
    }
}
