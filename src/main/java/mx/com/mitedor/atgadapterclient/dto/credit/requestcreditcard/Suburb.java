/*
 * Holds one suburb record (postcode, suburb id and name, and city) and flattens it to an Android
 * Parcel as four strings.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import android.os.Parcel;
import android.os.Parcelable;

public class Suburb implements Parcelable
{
    private String city;

    private String postcode;

    private String suburb;

    private String suburbId;

    public Suburb() {
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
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

    public void setPostcode(String postcode) {
        this.postcode = postcode;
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
    public void writeToParcel(Parcel dest, int flags) {
        // Postcode is written first and city last; the Parcel constructor reads in the same order,
        // so a new field must go at matching positions in both.
        dest.writeString(getPostcode());
        dest.writeString(getSuburbId());
        dest.writeString(getSuburb());
        dest.writeString(getCity());
    }

    /**
     * Each read takes the next string in the parcel; a null written by writeString comes back as
     * null, so a Suburb without a city unparcels with city still null.
     */
    protected Suburb(Parcel in)
    {
        setPostcode(in.readString());
        setSuburbId(in.readString());
        setSuburb(in.readString());
        setCity(in.readString());
    }

    public static final Parcelable.Creator<Suburb> CREATOR = new Parcelable.Creator<Suburb>()
    {
        @Override
        public Suburb createFromParcel(Parcel source) {
            return new Suburb(source);
        }

        @Override
        public Suburb[] newArray(int size) {
            return new Suburb[size];
        }
    };
}
