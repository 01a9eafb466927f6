/*
 * Holds seven lists of CatalogType entries, one per catalog group such as housing or occupation,
 * and moves them across Android Parcels. writeToParcel writes the lists one after another in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order into fresh ArrayLists. The getters and setters hand out and replace the list references
 * directly, so callers share the stored lists.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CatalogsType implements Parcelable
{
    /**
     * Each list may be null until set; writeList writes a null list as a -1 length, which readList
     * treats as no elements, so a null list comes back as an empty list after a round trip.
     */
    private List<CatalogType> company;

    private List<CatalogType> housing;

    private List<CatalogType> nationality;

    private List<CatalogType> occupation;

    private List<CatalogType> prodcol;

    private List<CatalogType> scholarship;

    private List<CatalogType> state;

    public CatalogsType() {
    }

    public List<CatalogType> getCompany() {
        return company;
    }

    public List<CatalogType> getHousing() {
        return housing;
    }

    public List<CatalogType> getNationality() {
        return nationality;
    }

    public List<CatalogType> getOccupation() {
        return occupation;
    }

    public List<CatalogType> getProdcol() {
        return prodcol;
    }

    public List<CatalogType> getScholarship() {
        return scholarship;
    }

    public List<CatalogType> getState() {
        return state;
    }

    public void setCompany(List<CatalogType> company) {
        this.company = company;
    }

    public void setHousing(List<CatalogType> housing) {
        this.housing = housing;
    }

    public void setNationality(List<CatalogType> nationality) {
        this.nationality = nationality;
    }

    public void setOccupation(List<CatalogType> occupation) {
        this.occupation = occupation;
    }

    public void setProdcol(List<CatalogType> prodcol) {
        this.prodcol = prodcol;
    }

    public void setScholarship(List<CatalogType> scholarship) {
        this.scholarship = scholarship;
    }

    public void setState(List<CatalogType> state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these seven writes is the wire format: the Parcel keeps no field names, so
        // the constructor must read in exactly this order, and any new list must be added at the
        // same position in both.
        dest.writeList(getCompany());
        dest.writeList(getHousing());
        dest.writeList(getNationality());
        dest.writeList(getOccupation());
        dest.writeList(getProdcol());
        dest.writeList(getScholarship());
        dest.writeList(getState());
    }

    protected CatalogsType(Parcel in)
    {
        // readList appends into the list it is given and does not create one, so each field first
        // gets a new ArrayList; the class loader lets readList resolve the CatalogType values it
        // finds in the parcel.
        setCompany(new ArrayList<CatalogType>());
        in.readList(getCompany(), CatalogType.class.getClassLoader());

        setHousing(new ArrayList<CatalogType>());
        in.readList(getHousing(), CatalogType.class.getClassLoader());

        setNationality(new ArrayList<CatalogType>());
        in.readList(getNationality(), CatalogType.class.getClassLoader());

        setOccupation(new ArrayList<CatalogType>());
        in.readList(getOccupation(), CatalogType.class.getClassLoader());

        setProdcol(new ArrayList<CatalogType>());
        in.readList(getProdcol(), CatalogType.class.getClassLoader());

        setScholarship(new ArrayList<CatalogType>());
        in.readList(getScholarship(), CatalogType.class.getClassLoader());

        setState(new ArrayList<CatalogType>());
        in.readList(getState(), CatalogType.class.getClassLoader());
    }

    public static final Parcelable.Creator<CatalogsType> CREATOR = new Parcelable.Creator<CatalogsType>()
    {

        @Override
        public CatalogsType createFromParcel(Parcel source) {
            return new CatalogsType(source);
        }

        @Override
        public CatalogsType[] newArray(int size) {
            return new CatalogsType[size];
        }
    };
}
