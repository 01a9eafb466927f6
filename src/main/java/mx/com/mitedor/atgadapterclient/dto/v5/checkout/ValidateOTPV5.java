/*
 * Holds the description that Gson reads from the description key and implements Parcelable with an
 * empty parcel layout.
 */
package mx.com.mitedor.atgadapterclient.dto.v5.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class ValidateOTPV5 extends AtgAdapterDto implements Parcelable {

    @SerializedName("description")
    private String description;

    /**
     * Reads nothing, matching writeToParcel, which writes nothing, so an instance rebuilt through
     * CREATOR has a null description.
     */
    protected ValidateOTPV5(Parcel in) {
    }

    public String getDescription() {
        return description;
    }

    public ValidateOTPV5() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<ValidateOTPV5> CREATOR = new Creator<ValidateOTPV5>() {
        @Override
        public ValidateOTPV5 createFromParcel(Parcel in) {
            return new ValidateOTPV5(in);
        }

        @Override
        public ValidateOTPV5[] newArray(int size) {
            return new ValidateOTPV5[size];
        }
    };
}
