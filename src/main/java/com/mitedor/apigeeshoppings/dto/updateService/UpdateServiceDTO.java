/*
 * Carries one string that Android components can pass inside a Parcel. CREATOR rebuilds an
 * instance from a parcel, and writeToParcel writes it back, so both must handle the fields in the
 * same order.
 */
package com.mitedor.apigeeshoppings.dto.updateService;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;

public class UpdateServiceDTO extends ApigeeAdapterDto implements Parcelable {

    public static final Creator<UpdateServiceDTO> CREATOR = new Creator<UpdateServiceDTO>() {
        @Override
        public UpdateServiceDTO createFromParcel(Parcel in) {
            return new UpdateServiceDTO(in);
        }

        @Override
        public UpdateServiceDTO[] newArray(int size) {
            return new UpdateServiceDTO[size];
        }
    };

    private String s;

    protected UpdateServiceDTO(Parcel in) {
        // Reads the one string that writeToParcel writes. Any added field must be read here at the
        // same position it is written.
        s = in.readString();
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(s);
    }
}
