/*
 * Represents one filter group: a name, a list of Refinement values, a multi-select flag, a
 * dimension name, a flag for more refinements and a filters-applied string. It is Parcelable,
 * writing its six fields in a fixed order that the Parcel constructor reads back in the same
 * order, and Cloneable through a shallow Object.clone.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.search;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class RefinementGroup implements Parcelable,Cloneable {


    private String name;                // Nombre del filtro
    private List<Refinement> refinement;// Grupo de refinamientos (filtros) de navegación
    private Boolean multiSelect;        // Indica si se puede seleccionar más de un elemento en la navegación
    private String dimensionName;
    /**
     * Starts as false for instances built with the no-argument constructor, but the setter and the
     * Parcel constructor at 467 can still set it to null.
     */
    private Boolean moreRefinements = false;
    private String filtersApplied;


    public String getDimensionName() {
        return dimensionName;
    }

    public String getFiltersApplied() {
        return filtersApplied;
    }

    public Boolean getMoreRefinements() {
        return moreRefinements;
    }

    public Boolean getMultiSelect() {
        return multiSelect;
    }

    public String getName() {
        return name;
    }

    public List<Refinement> getRefinement() {
        return refinement;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public void setFiltersApplied(String filtersApplied) {
        this.filtersApplied = filtersApplied;
    }

    public void setMoreRefinements(Boolean moreRefinements) {
        this.moreRefinements = moreRefinements;
    }

    public void setMultiSelect(Boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRefinement(List<Refinement> refinement) {
        this.refinement = refinement;
    }

    public RefinementGroup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeTypedList writes each Refinement without its class name, so reading must use
        // Refinement.CREATOR at 464. A null list is written as -1, and createTypedArrayList turns
        // that back into null.
        dest.writeTypedList(this.refinement);
        dest.writeValue(this.multiSelect);
        dest.writeString(this.dimensionName);
        dest.writeValue(this.moreRefinements);
        dest.writeString(this.filtersApplied);
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The clone is shallow, so it shares the same refinement List object as the original.
        // Adding to or removing from that list through either object is seen by both.
        return super.clone();
    }

    protected RefinementGroup(Parcel in) {
        this.name = in.readString();
        this.refinement = in.createTypedArrayList(Refinement.CREATOR);
        this.multiSelect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.dimensionName = in.readString();
        // readValue returns whatever was written, including null, which replaces the false default
        // set in the field initializer.
        this.moreRefinements = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.filtersApplied = in.readString();
    }

    public static final Parcelable.Creator<RefinementGroup> CREATOR = new Parcelable.Creator<RefinementGroup>() {
        @Override
        public RefinementGroup createFromParcel(Parcel source) {
            return new RefinementGroup(source);
        }

        @Override
        public RefinementGroup[] newArray(int size) {
            return new RefinementGroup[size];
        }
    };
}
