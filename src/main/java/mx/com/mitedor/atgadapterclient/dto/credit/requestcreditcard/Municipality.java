/*
 * Holds one municipality name with its id and writes both to an Android Parcel, id first and name
 * second.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import android.os.Parcel;
import android.os.Parcelable;

public class Municipality implements Parcelable
{
    private String municipality;

    private String municipalityId;

    public Municipality() {
    }

    public String getMunicipality() {
        return municipality;
    }

    public String getMunicipalityId() {
        return municipalityId;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public void setMunicipalityId(String municipalityId) {
        this.municipalityId = municipalityId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The constructor reads id then name; because both are strings, reversing either side
        // would swap the values with no error, for example an id read into the name field.
        dest.writeString(getMunicipalityId());
        dest.writeString(getMunicipality());
    }

    protected Municipality(Parcel in)
    {
        setMunicipalityId(in.readString());
        setMunicipality(in.readString());
    }

    /**
     * CREATOR is the static field the Parcel framework looks up by name to rebuild Municipality
     * objects.
     */
    public static final Parcelable.Creator<Municipality> CREATOR = new Parcelable.Creator<Municipality>() {
        @Override
        public Municipality createFromParcel(Parcel source) {
            return new Municipality(source);
        }

        @Override
        public Municipality[] newArray(int size) {
            return new Municipality[size];
        }
    };
}
