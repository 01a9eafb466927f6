/*
 * Carries the NightBox option state: an active flag, a backend-availability flag and an info text,
 * read from JSON and passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must use the same order: two bytes for the flags, then the string. CREATOR
 * rebuilds instances from a Parcel.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step2;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

/**
 * Clase para opcion NightBox
 *
 */
public class NightBoxDto extends AtgAdapterDto implements Parcelable {

    /**
     * Opcion de NightBox activa
     *
     */
    @SerializedName("nightBoxActive")
    private boolean nightBoxActive;

    /**
     * Primitive, so it reads false when never set. It is tracked separately from nightBoxActive.
     */
    @SerializedName("backendAvailable")
    private boolean backendAvailable;

    @SerializedName("info")
    private String info;

    public String getInfo() {
        return info;
    }

    public boolean isBackendAvailable() {
        return backendAvailable;
    }

    public void setBackendAvailable(boolean backendAvailable) {
        this.backendAvailable = backendAvailable;
    }

    public boolean isNightBoxActive() {
        return nightBoxActive;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNightBoxActive(boolean nightBoxActive) {
        this.nightBoxActive = nightBoxActive;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same position in
     * both, or later values come from the wrong bytes.
     */
    protected NightBoxDto(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        nightBoxActive = in.readByte() != 0;
        backendAvailable = in.readByte() != 0;
        info = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (nightBoxActive ? 1 : 0));
        dest.writeByte((byte) (backendAvailable ? 1 : 0));
        dest.writeString(info);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<NightBoxDto> CREATOR = new Creator<NightBoxDto>() {
        @Override
        public NightBoxDto createFromParcel(Parcel in) {
            return new NightBoxDto(in);
        }

        @Override
        public NightBoxDto[] newArray(int size) {
            return new NightBoxDto[size];
        }
    };
}
