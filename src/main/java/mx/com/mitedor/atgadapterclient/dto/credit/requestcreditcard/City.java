/*
 * Carries one address row (state, municipality and suburb names with their ids, plus city) and
 * flattens it to and from an Android Parcel as seven strings.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import android.os.Parcel;
import android.os.Parcelable;

public class City implements Parcelable
{
    private String city;

    private String municipality;

    private String municipalityId;

    private String state;

    private String stateId;

    private String suburb;

    private String suburbId;

    public City() {
    }

    public String getCity() {
        return city;
    }

    public String getMunicipality() {
        return municipality;
    }

    public String getMunicipalityId() {
        return municipalityId;
    }

    public String getState() {
        return state;
    }

    public String getStateId() {
        return stateId;
    }

    public String getSuburb() {
        return suburb;
    }

    public String getSuburbId() {
        return suburbId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public void setMunicipalityId(String municipalityId) {
        this.municipalityId = municipalityId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public void setSuburbId(String suburbId) {
        this.suburbId = suburbId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Strings go out ids first, then names, then city, which is not the field declaration
        // order; the Parcel constructor reads in this same sequence, and a null field is written
        // as null and read back as null.
        dest.writeString(getStateId());
        dest.writeString(getMunicipalityId());
        dest.writeString(getSuburbId());
        dest.writeString(getState());
        dest.writeString(getMunicipality());
        dest.writeString(getSuburb());
        dest.writeString(getCity());
    }

    /**
     * Reached through CREATOR; swapping any two reads would silently put, say, the stateId value
     * into municipalityId, because every value is a plain string with no tag.
     */
    protected City(Parcel in)
    {
        setStateId(in.readString());
        setMunicipalityId(in.readString());
        setSuburbId(in.readString());
        setState(in.readString());
        setMunicipality(in.readString());
        setSuburb(in.readString());
        setCity(in.readString());
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>()
    {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            // Returns an array of size nulls, used when the framework rebuilds an array of City.
            return new City[size];
        }
    };
}
