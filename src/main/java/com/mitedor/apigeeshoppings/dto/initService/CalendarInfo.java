/*
 * Calendar data for a service: a start date, an end date, the available time slots and the
 * supplier configuration. Through Parcelable it writes and reads back only the two dates and the
 * slot list, in the same order each way. supplierConfig does not cross a parcel, so it is null on
 * any instance rebuilt by CREATOR.
 */
package com.mitedor.apigeeshoppings.dto.initService;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;

import java.util.List;

public class CalendarInfo extends ApigeeAdapterDto implements Parcelable {

    String startDate, endDate;
    List<String> serviceTimeSlots;
    /**
     * Not written to or read from the parcel, so it is always null after a parcel round trip.
     */
    SupplierConfig supplierConfig;

    /**
     * Reads must follow the exact order of writeToParcel; reordering either side would shift
     * values into the wrong fields.
     */
    protected CalendarInfo(Parcel in) {
        startDate = in.readString();
        endDate = in.readString();
        serviceTimeSlots = in.createStringArrayList();
    }

    public String getEndDate() {
        return endDate;
    }

    public List<String> getServiceTimeSlots() {
        return serviceTimeSlots;
    }

    public String getStartDate() {
        return startDate;
    }

    public SupplierConfig getSupplierConfig() {
        return supplierConfig;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeStringList(serviceTimeSlots);
    }

    @Override
    public int describeContents() {
        // Zero reports no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    /**
     * The Parcelable contract requires a public static CREATOR; Android uses it to rebuild
     * instances and arrays from a parcel.
     */
    public static final Creator<CalendarInfo> CREATOR = new Creator<CalendarInfo>() {
        @Override
        public CalendarInfo createFromParcel(Parcel in) {
            return new CalendarInfo(in);
        }

        @Override
        public CalendarInfo[] newArray(int size) {
            return new CalendarInfo[size];
        }
    };
}
