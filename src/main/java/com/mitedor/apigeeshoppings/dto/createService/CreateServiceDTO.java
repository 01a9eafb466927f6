/*
 * Response holding a list of strings that can pass through an Android Parcel. writeToParcel and
 * the protected constructor form a matched pair that handles only strNoSS.
 */
package com.mitedor.apigeeshoppings.dto.createService;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;

import java.util.List;

public class CreateServiceDTO extends ApigeeAdapterDto implements Parcelable {

    List<String> strNoSS;
    /**
     * Reads the list back in the same form writeToParcel wrote it; the inherited fault is not part
     * of the parcel, so a copy made through CREATOR starts with a null fault.
     */
    protected CreateServiceDTO(Parcel in) {
        strNoSS = in.createStringArrayList();
    }

    public List<String> getStrNoSS() {
        return strNoSS;
    }

    public static final Creator<CreateServiceDTO> CREATOR = new Creator<CreateServiceDTO>() {
        @Override
        public CreateServiceDTO createFromParcel(Parcel in) {
            return new CreateServiceDTO(in);
        }

        @Override
        public CreateServiceDTO[] newArray(int size) {
            return new CreateServiceDTO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes strNoSS as the parcel's only content; any new field must be written here and read
        // back in the same order in the constructor.
        dest.writeStringList(strNoSS);
    }
}
