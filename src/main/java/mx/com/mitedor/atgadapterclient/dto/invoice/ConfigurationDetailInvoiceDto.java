/*
 * Carries two string lists taken from JSON under the keys countryList and usoCFDIList, and lets
 * the object pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the two lists in the same order, countries first.
 */
package mx.com.mitedor.atgadapterclient.dto.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class ConfigurationDetailInvoiceDto extends AtgAdapterDto implements Parcelable {

    @SerializedName("countryList")
    private List<String> countries;

    @SerializedName("usoCFDIList")
    private List<String> usoCFDI;

    public ConfigurationDetailInvoiceDto() {
    }

    public List<String> getCountries() {
        return countries;
    }

    public List<String> getUsoCFDI() {
        return usoCFDI;
    }

    public void setCountries(List<String> countries) {
        this.countries = countries;
    }

    public void setUsoCFDI(List<String> usoCFDI) {
        this.usoCFDI = usoCFDI;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order sets the layout that the Parcel constructor reads back. A null list is
        // written as a marker and comes back as null.
        dest.writeStringList(this.countries);
        dest.writeStringList(this.usoCFDI);
    }

    /**
     * Reached only through CREATOR. It reads the lists in the same order writeToParcel wrote them.
     */
    protected ConfigurationDetailInvoiceDto(Parcel in) {
        this.countries = in.createStringArrayList();
        this.usoCFDI = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ConfigurationDetailInvoiceDto> CREATOR = new Parcelable.Creator<ConfigurationDetailInvoiceDto>() {
        @Override
        public ConfigurationDetailInvoiceDto createFromParcel(Parcel source) {
            return new ConfigurationDetailInvoiceDto(source);
        }

        @Override
        public ConfigurationDetailInvoiceDto[] newArray(int size) {
            return new ConfigurationDetailInvoiceDto[size];
        }
    };
}
